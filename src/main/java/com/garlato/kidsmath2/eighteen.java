/*
 * Sets up NumberWordRound with the number 18 and its word to spell.
 */
package com.garlato.kidsmath2;

/**
 * The spelling round of the word EIGHTEEN.
 */
public class eighteen extends NumberWordRound {
    public eighteen() {
        super(18, "EIGHTEEN");
    }
}
