/*
 * Hands 0 and "ZERO" to NumberWordRound, which supplies the round's behaviour.
 */
package com.garlato.kidsmath2;

/**
 * The spelling round of the word ZERO.
 */
public class zero extends NumberWordRound {
    public zero() {
        super(0, "ZERO");
    }
}
