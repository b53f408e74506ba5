/*
 * Sets up NumberWordRound with the number 11 and its word to spell.
 */
package com.garlato.kidsmath2;

/**
 * The spelling round of the word ELEVEN.
 */
public class eleven extends NumberWordRound {
    public eleven() {
        super(11, "ELEVEN");
    }
}
