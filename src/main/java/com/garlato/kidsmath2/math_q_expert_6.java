/*
 * The initializer runs once math_q_expert_5 has been constructed, so the levelStep and nextLevel
 * given here replace any set there.
 */
package com.garlato.kidsmath2;

/**
 * Expert level 6: the quiz of level 5, saved as step 6. It is the last expert level, so its play
 * now button returns to the expert level list.
 */
public class math_q_expert_6 extends math_q_expert_5 {
    {
        levelStep = 6;
        nextLevel = "com.garlato.kidsmath2.math_level_selection_q_expert";
    }
}
