/*
 * Sets up NumberWordRound with the number 8 and its word to spell.
 */
package com.garlato.kidsmath2;

/**
 * The spelling round of the word EIGHT.
 */
public class eight extends NumberWordRound {
    public eight() {
        super(8, "EIGHT");
    }
}
