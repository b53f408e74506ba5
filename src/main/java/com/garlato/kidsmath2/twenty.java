/*
 * Hands 20 and "TWENTY" to NumberWordRound, which supplies the round's behaviour.
 */
package com.garlato.kidsmath2;

/**
 * The spelling round of the word TWENTY.
 */
public class twenty extends NumberWordRound {
    public twenty() {
        super(20, "TWENTY");
    }
}
