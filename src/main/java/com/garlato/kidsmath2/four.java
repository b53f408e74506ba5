/*
 * Sets up NumberWordRound with the number 4 and its word to spell.
 */
package com.garlato.kidsmath2;

/**
 * The spelling round of the word FOUR.
 */
public class four extends NumberWordRound {
    public four() {
        super(4, "FOUR");
    }
}
