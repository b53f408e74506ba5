/*
 * Hands 10 and "TEN" to NumberWordRound, which supplies the round's behaviour.
 */
package com.garlato.kidsmath2;

/**
 * The spelling round of the word TEN.
 */
public class ten extends NumberWordRound {
    public ten() {
        super(10, "TEN");
    }
}
