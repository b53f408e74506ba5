/*
 * Hands 9 and "NINE" to NumberWordRound, which supplies the round's behaviour.
 */
package com.garlato.kidsmath2;

/**
 * The spelling round of the word NINE.
 */
public class nine extends NumberWordRound {
    public nine() {
        super(9, "NINE");
    }
}
