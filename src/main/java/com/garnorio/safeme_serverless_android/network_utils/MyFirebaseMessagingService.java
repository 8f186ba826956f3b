/*
 * Firebase Cloud Messaging service that turns each incoming message into a system notification
 * that opens HomeActivity, and stores every refreshed registration token in PrefsManager under
 * "fcmToken". On receipt, the data payload's campaignId is copied into the launch intent, which is
 * wrapped in a PendingIntent and attached to a notification on the "Default" channel; on Android
 * 8.0 and later that channel is created before posting.
 */
package com.garnorio.safeme_serverless_android.network_utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import java.util.Map;

import app.prefs.PrefsManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.ui.home.HomeActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Intent intent = new Intent(this, HomeActivity.class);
        // With CLEAR_TOP, if HomeActivity is already in the task, the screens above it are closed
        // before it is shown.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Build the data payload once, leaving out the reserved keys
        // Non-String values are skipped without any error.
        Map<String, String> data = message.getData();

        // When the payload has no campaignId key, the lookup yields null, so the extra is present
        // but null.
        intent.putExtra("campaignId",
                data.get("campaignId"));

        // Request code 0 with UPDATE_CURRENT means each new notification rewrites the extras of
        // the same pending intent, so the latest campaignId is the one delivered.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "Default");
        builder.setSmallIcon(R.drawable.ic_notification_icon);
        builder.setColor(getResources().getColor(R.color.colorAccent));
        builder.setContentTitle(message.getNotification().getTitle());
        builder.setContentText(message.getNotification().getBody());
        builder.setAutoCancel(true);
        builder.setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel("Default", "Default channel", importance);
            if (null != notificationManager)
                notificationManager.createNotificationChannel(notificationChannel);
        }
        // The fixed id 0 makes each new notification replace the one still shown.
        if (null != notificationManager)
            notificationManager.notify(0, builder.build());
    }
    @Override
    public void onNewToken(String token) {
        PrefsManager.getInstance(getApplicationContext()).saveString("fcmToken", token);
    }
}
