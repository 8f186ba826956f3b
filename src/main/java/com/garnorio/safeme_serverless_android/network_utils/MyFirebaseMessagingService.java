package com.garnorio.safeme_serverless_android.network_utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import b.f.a_2;
import b.i.b.m;

import c.g.b.w.p;

import app.prefs.PrefsManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.ui.home.HomeActivity;

/**
 * Turns each incoming message into a notification that opens HomeActivity, and stores each new
 * token.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void e(p message) {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // message.d is filled only when still null, so later reads in this method reuse the same
        // map.
        if (message.d == null) {
            // Build the data payload once, leaving out the reserved keys
            Bundle bundle = message.c_4;
            a_2<String, String> map = new a_2<>();
            for (String key : bundle.keySet()) {
                // Non-String values are skipped without any error.
                Object value = bundle.get(key);
                if (value instanceof String) {
                    String text = (String) value;
                    if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from")
                            && !key.equals("message_type") && !key.equals("collapse_key")) {
                        map.put(key, text);
                    }
                }
            }
            message.d = map;
        }

        // campaignId is read from the filtered map, so it only arrives if it was sent as a string
        // data value.
        intent.putExtra("campaignId",
                message.d.get("campaignId"));

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        // "Default" must match the channel id created below, or Android O and later drop the
        // notification.
        m builder = new m(this, "Default");
        builder.r.icon = R.drawable.ic_notification_icon;
        builder.n = getResources().getColor(R.color.colorAccent);
        builder.e(message.d().a);
        builder.d(message.d().b);
        builder.c(true);
        builder.f = pendingIntent;

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O. Creating a channel id that already exists is
        // allowed, so this can run for every message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel("Default", "Default channel", importance);
            if (null != notificationManager)
                notificationManager.createNotificationChannel(notificationChannel);
        }
        if (null != notificationManager)
            notificationManager.notify(0, builder.a());
    }
    @Override
    public void g(String token) {
        PrefsManager.getInstance(getApplicationContext()).saveString("fcmToken", token);
    }
}
