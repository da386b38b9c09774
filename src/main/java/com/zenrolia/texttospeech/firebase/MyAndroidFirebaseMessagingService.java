package com.zenrolia.texttospeech.firebase;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MyAndroidFirebaseMessagingService extends FirebaseMessagingService {
    public static final String CHANNEL_ID = "texttospeech_channel";
}
