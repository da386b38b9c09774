/*
 * Holds a user's custname and mobile as private Strings with no accessors.
 */
package com.zenrolia.texttospeech.model;

public class UserModelClass {
    private String custname;
    private String mobile;
}
