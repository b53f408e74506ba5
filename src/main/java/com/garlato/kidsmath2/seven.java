/*
 * Hands 7 and "SEVEN" to NumberWordRound, which supplies the round's behaviour.
 */
package com.garlato.kidsmath2;

/**
 * The spelling round of the word SEVEN.
 */
public class seven extends NumberWordRound {
    public seven() {
        super(7, "SEVEN");
    }
}
