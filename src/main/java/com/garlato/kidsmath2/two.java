/*
 * Hands 2 and "TWO" to NumberWordRound, which supplies the round's behaviour.
 */
package com.garlato.kidsmath2;

/**
 * The spelling round of the word TWO.
 */
public class two extends NumberWordRound {
    public two() {
        super(2, "TWO");
    }
}
