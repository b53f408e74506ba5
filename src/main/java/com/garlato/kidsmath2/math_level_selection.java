/*
 * Shows the play menu and ties each of its five buttons to a screen named by its simple class name
 * in this package.
 */
package com.garlato.kidsmath2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

/**
 * Play menu: one button for each mode's level list, and one for the scores.
 */
public class math_level_selection extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.math_level_selection);
		opens(R.id.easy, "math_level_selection_q_easy");
		opens(R.id.normal, "math_level_selection_q_normal");
		opens(R.id.hard, "math_level_selection_q_hard");
		opens(R.id.expert, "math_level_selection_q_expert");
		opens(R.id.scores, "update_score");
	}

	/**
	 * The button starts the screen of the given class name in this package.
	 */
	private void opens(int buttonId, final String screen) {
		Button button = findViewById(buttonId);
		// screen is captured by the lambda and resolved only when the button is clicked.
		button.setOnClickListener(view -> {
			Intent intent = new Intent();
			intent.setClassName("com.garlato.kidsmath2", "com.garlato.kidsmath2." + screen);
			// No flags are added, so the chosen screen opens on top of this menu.
			startActivity(intent);
		});
	}
}
