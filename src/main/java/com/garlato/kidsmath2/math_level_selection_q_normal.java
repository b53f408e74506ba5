/*
 * Lists the Normal levels 1 to 10; all open math_q_normal_1, and only the firstRound(level) extras
 * tell them apart.
 */
package com.garlato.kidsmath2;

import android.os.Bundle;

/**
 * Normal level list: levels 1 to 10, each starting math_q_normal_1 at round 1.
 */
public class math_level_selection_q_normal extends LevelList {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showLevels("Normal", 1, 2, 3, 4, 5, 6, 7, 8, 9, 10);
		// For example, level 4 opens math_q_normal_1 with firstRound(4).
		for (int level = 1; level <= 10; level++) {
			opens(level, "math_q_normal_1", firstRound(level));
		}
	}
}
