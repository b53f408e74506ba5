/*
 * Sets up NumberWordRound with the number 14 and its word to spell.
 */
package com.garlato.kidsmath2;

/**
 * The spelling round of the word FOURTEEN.
 */
public class fourteen extends NumberWordRound {
    public fourteen() {
        super(14, "FOURTEEN");
    }
}
