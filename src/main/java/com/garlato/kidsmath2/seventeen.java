/*
 * Hands 17 and "SEVENTEEN" to NumberWordRound, which supplies the round's behaviour.
 */
package com.garlato.kidsmath2;

/**
 * The spelling round of the word SEVENTEEN.
 */
public class seventeen extends NumberWordRound {
    public seventeen() {
        super(17, "SEVENTEEN");
    }
}
