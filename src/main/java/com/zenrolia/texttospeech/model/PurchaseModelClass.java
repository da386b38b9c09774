/*
 * Holds one purchase record's fields, all Strings except the autoRenewing boolean; only
 * purchaseTime has a getter.
 */
package com.zenrolia.texttospeech.model;

public class PurchaseModelClass {
    private String purchaseTime;
    private boolean autoRenewing;
    private String purchaseState;
    private String orderId;
    private String myDeveloperPayLoad;
    private String mySku;
    private String userid;
    private String purchaseToken;
    private String isSubscribe;

    public String getPurchaseTime() {
        return purchaseTime;
    }
}
