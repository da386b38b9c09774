/*
 * Holds the subscription flag as text; isSubscribe returns that String, not a boolean.
 */
package com.zenrolia.texttospeech.model;

public class SubScribeModel {
    private String subscribe;

    public String isSubscribe() {
        return subscribe;
    }
}
