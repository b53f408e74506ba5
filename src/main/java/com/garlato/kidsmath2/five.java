/*
 * Sets up NumberWordRound with the number 5 and its word to spell.
 */
package com.garlato.kidsmath2;

/**
 * The spelling round of the word FIVE.
 */
public class five extends NumberWordRound {
    public five() {
        super(5, "FIVE");
    }
}
