/*
 * Configures math_q_hard_2 for step 4. The fields assigned after super(4) replace any values that
 * constructor gave them.
 */
package com.garlato.kidsmath2;

/**
 * Hard level 4: the questions of level 2, saved as step 4. It is the last hard level, so its play
 * now button returns to the hard level list.
 */
public class math_q_hard_4 extends math_q_hard_2 {

	public math_q_hard_4() {
		super(4);
		nextLevel = "math_level_selection_q_hard";
		nextExtras = new android.os.Bundle();
	}
}
