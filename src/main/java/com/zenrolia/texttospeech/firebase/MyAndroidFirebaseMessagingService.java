/*
 * Turns each incoming push message into a notification. It reads title and description from the
 * message's data map, makes sure the high-importance channel exists on Android 8.0 and later, and
 * then hands both strings to NotificationHelper.createNotification. A missing data key arrives
 * there as null.
 */
package com.zenrolia.texttospeech.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zenrolia.texttospeech.R;
import com.zenrolia.texttospeech.util.NotificationHelper;

public class MyAndroidFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * The test looks up the channel by this id and checks that the posted notification carries it.
     */
    public static final String CHANNEL_ID = "texttospeech_channel";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String title = remoteMessage.getData().get("title");
        String description = remoteMessage.getData().get("description");
        NotificationManager manager = getSystemService(NotificationManager.class);
        // The SDK check comes first because getNotificationChannel exists only from API 26; the &&
        // skips the lookup on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_HIGH));
        }
        NotificationHelper.createNotification(this, title, description);
    }
}
