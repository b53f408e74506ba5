/*
 * Lists the Expert levels 5 and 6, each opening its own quiz class with the first-question extras.
 */
package com.garlato.kidsmath2;

import android.os.Bundle;

/**
 * Expert level list: levels 5 and 6, each starting its quiz at the first question.
 */
public class math_level_selection_q_expert extends LevelList {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showLevels("Expert", 5, 6);
		opens(5, "math_q_expert_5", firstQuestion());
		opens(6, "math_q_expert_6", firstQuestion());
	}
}
