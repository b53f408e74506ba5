/*
 * Sets up NumberWordRound with the number 15 and its word to spell.
 */
package com.garlato.kidsmath2;

/**
 * The spelling round of the word FIFTEEN.
 */
public class fifteen extends NumberWordRound {
    public fifteen() {
        super(15, "FIFTEEN");
    }
}
