/*
 * The instance initializer runs once math_q_easy_6 has been constructed, so the levelStep and
 * nextLevel given here replace any set there.
 */
package com.garlato.kidsmath2;

/**
 * Easy level 7: the quiz of level 6, saved as step 7. It is the last easy level, so its play now
 * button returns to the easy level list.
 */
public class math_q_easy_7 extends math_q_easy_6 {
    {
        levelStep = 7;
        nextLevel = "com.garlato.kidsmath2.math_level_selection_q_easy";
    }
}
