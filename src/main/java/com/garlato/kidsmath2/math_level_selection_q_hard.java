/*
 * Lists the Hard levels 2, 3 and 4; only level 3 starts with the round extras of firstRound(3),
 * the same extras math_q_hard_2 passes on to it.
 */
package com.garlato.kidsmath2;

import android.os.Bundle;

/**
 * Hard level list: levels 2 and 4 start their quiz at the first question, level 3 the spelling
 * rounds of forty and hundred at round 1.
 */
public class math_level_selection_q_hard extends LevelList {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showLevels("Hard", 2, 3, 4);
		opens(2, "math_q_hard_2", firstQuestion());
		opens(3, "math_q_hard_3", firstRound(3));
		opens(4, "math_q_hard_4", firstQuestion());
	}
}
