package com.garlato.kidsmath2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Normal level list: levels 1 to 10, each starting math_q_normal_1 at round 1.
 */
public class math_level_selection_q_normal extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.math_level_selection_q_normal);
		for (int level = 1; level <= 10; level++) {
			final int chosen = level;
			findViewById(getResources().getIdentifier("level" + level, "id", getPackageName())).setOnClickListener(view -> {
				Intent intent = new Intent(this, math_q_normal_1.class);
				intent.putExtra("level", chosen);
				intent.putExtra("round", 1);
				startActivity(intent);
			});
		}
	}
}
