// Stand-in for Firebase's com.google.firebase.messaging.FirebaseMessaging (no push server here):
// keeps the auto-init choice in Firebase messaging's preferences.
package com.google.firebase.messaging;

import com.google.firebase.FirebaseApp;

public class FirebaseMessaging {
    private final FirebaseApp app;

    private FirebaseMessaging(FirebaseApp app) {
        this.app = app;
    }

    public static FirebaseMessaging getInstance() {
        return new FirebaseMessaging(FirebaseApp.getInstance());
    }

    public void setAutoInitEnabled(boolean enable) {
        app.getApplicationContext().getSharedPreferences("com.google.firebase.messaging", 0)
                .edit().putBoolean("auto_init", enable).apply();
    }
}
