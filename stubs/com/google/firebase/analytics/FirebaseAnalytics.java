// Stand-in for Firebase's com.google.firebase.analytics.FirebaseAnalytics (no analytics server
// here): events are kept in memory, in order, for a test to read.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private final Context applicationContext;
    private final List<Pair<String, Bundle>> events = Collections.synchronizedList(new ArrayList<>());

    private FirebaseAnalytics(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.applicationContext != application) instance = new FirebaseAnalytics(application);
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        events.add(Pair.create(name, params == null ? new Bundle() : new Bundle(params)));
    }

    /** For tests: each event logged so far (name, parameters), oldest first. */
    public List<Pair<String, Bundle>> getLoggedEventsForTest() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
