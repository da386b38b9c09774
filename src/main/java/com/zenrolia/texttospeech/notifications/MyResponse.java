/*
 * Holds one public integer field named success and has no methods.
 */
package com.zenrolia.texttospeech.notifications;

public class MyResponse {
    public int success;
}
