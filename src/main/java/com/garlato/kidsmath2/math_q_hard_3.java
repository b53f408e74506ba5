/*
 * Reads level and round from the launching intent and starts either forty or hundred, chosen by a
 * coin flip, with both values passed on unchanged. It holds no state; everything it needs comes
 * from the incoming extras.
 */
package com.garlato.kidsmath2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Objects;
import java.util.Random;

/**
 * Picks forty or hundred at random and forwards the current level and round to it, as
 * math_q_normal_1 does for the normal words.
 */
public class math_q_hard_3 extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireNonNull throws if the screen is started with no extras at all. The next line
        // reuses those extras unchecked. A missing key reads as getInt's default, 0.
        int level = Objects.requireNonNull(getIntent().getExtras()).getInt("level");
        int round = getIntent().getExtras().getInt("round");
        Intent intent = new Intent(this, new Random().nextBoolean() ? forty.class : hundred.class);
        intent.putExtra("level", level);
        intent.putExtra("round", round);
        startActivity(intent);
    }
}
