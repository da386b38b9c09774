/*
 * Follows one push message from delivery to screen. The service is started with title and
 * description extras, which the messaging base class turns into a RemoteMessage. The test then
 * checks the channel and the single posted notification's channel, title and text. Finally, it
 * opens the notification's content intent as NotificationActivity and confirms both strings are
 * displayed.
 */
package com.zenrolia.texttospeech.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.zenrolia.texttospeech.R;
import com.zenrolia.texttospeech.activities.NotificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyAndroidFirebaseMessagingServiceTest {

    @Test
    public void messageBecomesANotificationThatOpensItsScreen() {
        Context context = RuntimeEnvironment.getApplication();
        Intent message = new Intent(context, MyAndroidFirebaseMessagingService.class)
                .putExtra("title", "New voices")
                .putExtra("description", "Three voices were added");
        // startCommand(0, 1) passes flags 0 and start id 1. onStartCommand delivers the extras as
        // one message before returning, so the notification already exists.
        Robolectric.buildService(MyAndroidFirebaseMessagingService.class, message).create().startCommand(0, 1);

        NotificationManager manager = context.getSystemService(NotificationManager.class);
        assertNotNull(manager.getNotificationChannel(MyAndroidFirebaseMessagingService.CHANNEL_ID));
        // Exactly one notification is expected, so a duplicate post would fail here.
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals(MyAndroidFirebaseMessagingService.CHANNEL_ID, notification.getChannelId());
        assertEquals("New voices", shadowOf(notification).getContentTitle());
        assertEquals("Three voices were added", shadowOf(notification).getContentText());

        // Reads the intent saved in the PendingIntent and builds the activity from it, showing
        // that the extras survive the notification.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NotificationActivity.class.getName(), opened.getComponent().getClassName());
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class, opened).setup().get();
        assertEquals("New voices", ((TextView) activity.findViewById(R.id.notification_title)).getText());
        assertEquals("Three voices were added",
                ((TextView) activity.findViewById(R.id.notification_description)).getText());
    }
}
