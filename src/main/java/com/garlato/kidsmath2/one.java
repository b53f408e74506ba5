/*
 * Hands 1 and "ONE" to NumberWordRound, which supplies the round's behaviour.
 */
package com.garlato.kidsmath2;

/**
 * The spelling round of the word ONE.
 */
public class one extends NumberWordRound {
    public one() {
        super(1, "ONE");
    }
}
