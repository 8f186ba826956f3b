// Stand-in for com.google.firebase.FirebaseApp (Firebase is not served here): the running
// application that the Firebase stand-ins keep their state for. A new application (as each
// Robolectric test makes) gets a new FirebaseApp.
package com.google.firebase;

import android.app.ActivityThread;
import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;
    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static synchronized FirebaseApp getInstance() {
        Context application = ActivityThread.currentApplication();
        if (application == null) throw new IllegalStateException("No application is running in this process.");
        if (instance == null || instance.applicationContext != application) instance = new FirebaseApp(application);
        return instance;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
