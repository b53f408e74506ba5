/*
 * Hands 19 and "NINETEEN" to NumberWordRound, which supplies the round's behaviour.
 */
package com.garlato.kidsmath2;

/**
 * The spelling round of the word NINETEEN.
 */
public class nineteen extends NumberWordRound {
    public nineteen() {
        super(19, "NINETEEN");
    }
}
