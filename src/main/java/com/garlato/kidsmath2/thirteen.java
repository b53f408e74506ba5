/*
 * Hands 13 and "THIRTEEN" to NumberWordRound, which supplies the round's behaviour.
 */
package com.garlato.kidsmath2;

/**
 * The spelling round of the word THIRTEEN.
 */
public class thirteen extends NumberWordRound {
    public thirteen() {
        super(13, "THIRTEEN");
    }
}
