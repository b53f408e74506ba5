/*
 * Hands 16 and "SIXTEEN" to NumberWordRound, which supplies the round's behaviour.
 */
package com.garlato.kidsmath2;

/**
 * The spelling round of the word SIXTEEN.
 */
public class sixteen extends NumberWordRound {
    public sixteen() {
        super(16, "SIXTEEN");
    }
}
