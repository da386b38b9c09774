/*
 * Posts a high-priority notification that opens NotificationActivity with the given title and
 * description, and separately reports whether an active, connected network exists.
 */
package com.zenrolia.texttospeech.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.zenrolia.texttospeech.R;
import com.zenrolia.texttospeech.activities.NotificationActivity;
import com.zenrolia.texttospeech.firebase.MyAndroidFirebaseMessagingService;

public class NotificationHelper {
    public static void createNotification(Context context, String title, String description){
        // The "title" and "description" extras carry the notification text into
        // NotificationActivity.
        Intent resultIntent = new Intent(context, NotificationActivity.class);
        // NEW_TASK with CLEAR_TASK makes opening the notification clear any existing task and
        // start the activity fresh.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        resultIntent.putExtra("title",title);
        resultIntent.putExtra("description",description);
        resultIntent.setAction(Intent.ACTION_MAIN);
        resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // Adds the manifest-declared parent activities beneath NotificationActivity, so Back moves
        // to the parent instead of leaving the app.
        stackBuilder.addNextIntentWithParentStack(resultIntent);
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // On Android 8.0 and later the notification appears only if a channel with this ID has
        // been created.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, MyAndroidFirebaseMessagingService.CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher_new_round)
                .setContentTitle(title)
                .setContentText(description)
                .setAutoCancel(true)
                .setChannelId(MyAndroidFirebaseMessagingService.CHANNEL_ID)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setSound(defaultSound)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .addAction(new NotificationCompat.Action(R.drawable.icon, "Action 1",
                        resultPendingIntent))
                .setContentIntent(resultPendingIntent);



        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context  );

        // Notification id 0 means each call replaces the previous notification instead of stacking
        // a new one.
        notificationManager.notify(0, builder.build());

        NotificationManager notificationManager1 = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);


        // Uses the same id 0, so this post updates the slot just used rather than adding a second
        // notification.
        notificationManager1.notify(0 /* ID of notification */, builder.build());
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when there is no default network, which the null check
        // below handles.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();
        return isConnected;
    }

}
