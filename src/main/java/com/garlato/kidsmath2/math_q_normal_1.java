/*
 * Acts as a dispatcher with no screen of its own. On creation it reads the level and round from
 * the launching intent and picks one question activity at random. It starts that activity with the
 * same two values and then finishes itself. Every branch forwards the same extras, so the pair
 * travels unchanged from whatever started this screen to the chosen question screen, which
 * receives it under the same keys.
 */
package com.garlato.kidsmath2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Objects;
import java.util.Random;

public class math_q_normal_1 extends Activity {
    /**
     * Copied from the incoming extras in onCreate and only read back when building the outgoing
     * intent; nothing else changes them.
     */
    int round,level;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Throws NullPointerException if the launching intent carried no extras at all. A Bundle
        // that lacks the key instead yields getInt's default of 0, so a missing level arrives
        // downstream as 0.
        level = Objects.requireNonNull(getIntent().getExtras()).getInt("level");
        // Calls getExtras again without a null check, relying on the requireNonNull check just
        // above having already thrown if extras were absent.
        round = getIntent().getExtras().getInt("round");

        super.onCreate(savedInstanceState);
        Random rd = new Random();
        // nextInt(21) returns 0 to 20 inclusive, each with equal chance, so each branch for 0
        // through 20 below matches about one launch in twenty-one; for example, id 7 starts seven.
        int id = rd.nextInt(21);
        // The checks are separate ifs rather than else-ifs, but id holds a single value, so at
        // most one intent is started per creation.
        if( id  == 0){
            // Each branch builds an explicit intent to one question class and copies level and
            // round under the same keys they were read from, so the next screen can read them the
            // same way.
            Intent intent = new Intent(this, zero.class);
            intent.putExtra("level", level);
            intent.putExtra("round", round);
            startActivity(intent);
        }

        if( id  == 1){
            Intent intent = new Intent(this, one.class);
            intent.putExtra("level", level);
            intent.putExtra("round", round);
            startActivity(intent);
        }

        if( id  == 2){
            Intent intent = new Intent(this, two.class);
            intent.putExtra("level", level);
            intent.putExtra("round", round);
            startActivity(intent);
        }

        if( id  == 3){
            Intent intent = new Intent(this, three.class);
            intent.putExtra("level", level);
            intent.putExtra("round", round);
            startActivity(intent);
        }

        if( id  == 4){
            Intent intent = new Intent(this, four.class);
            intent.putExtra("level", level);
            intent.putExtra("round", round);
            startActivity(intent);
        }

        if( id  == 5){
            Intent intent = new Intent(this, five.class);
            intent.putExtra("level", level);
            intent.putExtra("round", round);
            startActivity(intent);
        }

        if( id  == 6){
            Intent intent = new Intent(this, six.class);
            intent.putExtra("level", level);
            intent.putExtra("round", round);
            startActivity(intent);
        }

        if( id  == 7){
            Intent intent = new Intent(this, seven.class);
            intent.putExtra("level", level);
            intent.putExtra("round", round);
            startActivity(intent);
        }

        if( id  == 8){
            Intent intent = new Intent(this, eight.class);
            intent.putExtra("level", level);
            intent.putExtra("round", round);
            startActivity(intent);
        }

        if( id  == 9){
            Intent intent = new Intent(this, nine.class);
            intent.putExtra("level", level);
            intent.putExtra("round", round);
            startActivity(intent);
        }

        if( id  == 10){
            Intent intent = new Intent(this, ten.class);
            intent.putExtra("level", level);
            intent.putExtra("round", round);
            startActivity(intent);
        }

        if( id  == 11){
            Intent intent = new Intent(this, eleven.class);
            intent.putExtra("level", level);
            intent.putExtra("round", round);
            startActivity(intent);
        }

        if( id  == 12){
            Intent intent = new Intent(this, twelve.class);
            intent.putExtra("level", level);
            intent.putExtra("round", round);
            startActivity(intent);
        }

        if( id  == 13){
            Intent intent = new Intent(this, thirteen.class);
            intent.putExtra("level", level);
            intent.putExtra("round", round);
            startActivity(intent);
        }

        if( id  == 14){
            Intent intent = new Intent(this, fourteen.class);
            intent.putExtra("level", level);
            intent.putExtra("round", round);
            startActivity(intent);
        }

        if( id  == 15){
            Intent intent = new Intent(this, fifteen.class);
            intent.putExtra("level", level);
            intent.putExtra("round", round);
            startActivity(intent);
        }

        if( id  == 16){
            Intent intent = new Intent(this, sixteen.class);
            intent.putExtra("level", level);
            intent.putExtra("round", round);
            startActivity(intent);
        }

        if( id  == 17){
            Intent intent = new Intent(this, seventeen.class);
            intent.putExtra("level", level);
            intent.putExtra("round", round);
            startActivity(intent);
        }

        if( id  == 18){
            Intent intent = new Intent(this, eighteen.class);
            intent.putExtra("level", level);
            intent.putExtra("round", round);
            startActivity(intent);
        }

        if( id  == 19){
            Intent intent = new Intent(this, nineteen.class);
            intent.putExtra("level", level);
            intent.putExtra("round", round);
            startActivity(intent);
        }

        // 20 is the last value nextInt(21) can return. startActivity only queues the launch, so
        // the finish call below still runs afterward.
        if( id  == 20){
            Intent intent = new Intent(this, twenty.class);
            intent.putExtra("level", level);
            intent.putExtra("round", round);
            startActivity(intent);
        }

        if( id  == 21){
            Intent intent = new Intent(this, eighteen.class);
            intent.putExtra("level", level);
            intent.putExtra("round", round);
            startActivity(intent);
        }
        // This screen has no layout of its own, so back from the question leaves it too.
        finish();
    }
}
