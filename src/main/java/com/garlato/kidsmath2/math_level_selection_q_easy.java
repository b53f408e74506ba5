/*
 * Lists the Easy levels 2, 6 and 7 and ties each to its quiz class, always started with the
 * first-question extras.
 */
package com.garlato.kidsmath2;

import android.os.Bundle;

/**
 * Easy level list: levels 2, 6 and 7, each starting its quiz at the first question.
 */
public class math_level_selection_q_easy extends LevelList {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showLevels("Easy", 2, 6, 7);
		opens(2, "math_q_easy_2", firstQuestion());
		opens(6, "math_q_easy_6", firstQuestion());
		opens(7, "math_q_easy_7", firstQuestion());
	}
}
