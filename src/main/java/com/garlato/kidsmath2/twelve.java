/*
 * Hands 12 and "TWELVE" to NumberWordRound, which supplies the round's behaviour.
 */
package com.garlato.kidsmath2;

/**
 * The spelling round of the word TWELVE.
 */
public class twelve extends NumberWordRound {
    public twelve() {
        super(12, "TWELVE");
    }
}
