/*
 * Base screen for a mode's list of levels. A subclass first calls showLevels, which sets the
 * level_list layout and chooses which buttons show. It then calls opens for each shown level,
 * giving that button a click that starts the named screen with the given extras. firstQuestion and
 * firstRound build the usual starting extras.
 */
package com.garlato.kidsmath2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * A mode's level list: one button for each level the mode has, each starting its screen.
 */
abstract class LevelList extends Activity {

	/**
	 * Shows the list under the mode's name, with only the buttons of the given levels.
	 */
	void showLevels(String mode, int... levels) {
		setContentView(R.layout.level_list);
		((TextView) findViewById(R.id.mode)).setText(mode);
		// All ten buttons, level1 to level10, are hidden before the given ones are shown, so any
		// level not passed stays hidden.
		for (int level = 1; level <= 10; level++) {
			levelButton(level).setVisibility(View.GONE);
		}
		for (int level : levels) {
			levelButton(level).setVisibility(View.VISIBLE);
		}
	}

	private View levelButton(int level) {
		// Buttons are found by id name: level 3 is the view with id level3.
		return findViewById(getResources().getIdentifier("level" + level, "id", getPackageName()));
	}

	/**
	 * The level's button starts the screen of the given class name with the extras.
	 */
	void opens(int level, final String screen, final Bundle extras) {
		levelButton(level).setOnClickListener(view -> {
			Intent intent = new Intent();
			// The screen is named relative to the package, so "math_q_normal_1" starts
			// com.garlato.kidsmath2.math_q_normal_1.
			intent.setClassName("com.garlato.kidsmath2", "com.garlato.kidsmath2." + screen);
			intent.putExtras(extras);
			startActivity(intent);
		});
	}

	/**
	 * The extras of a quiz's first question: no score yet, round 1.
	 */
	static Bundle firstQuestion() {
		Bundle extras = new Bundle();
		extras.putInt("score", 0);
		extras.putInt("scoreIncorrect", 0);
		extras.putInt("round", 1);
		return extras;
	}

	/**
	 * The extras of a spelling level's first round.
	 */
	static Bundle firstRound(int level) {
		Bundle extras = new Bundle();
		extras.putInt("level", level);
		extras.putInt("round", 1);
		return extras;
	}
}
