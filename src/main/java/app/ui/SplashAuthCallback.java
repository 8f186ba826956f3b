/*
 * Decides the first screen after the mobile client reports the user's sign-in state on the splash
 * screen. On a result it logs an app_start analytics event, then checks a stored login version and
 * login timestamp. A recent login from a new enough version is routed by the user state. Any other
 * login is signed out and sent to the main screen, and an error goes straight to the main screen.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import app.prefs.PrefsManager;
import app.util.AnalyticsProvider;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.client.Callback;
import com.amazonaws.mobile.client.UserState;
import com.amazonaws.mobile.client.UserStateDetails;
import com.garnorio.safeme_serverless_android.ui.SplashActivity;

public class SplashAuthCallback implements Callback {
    public final SplashActivity activity;

    public SplashAuthCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        // result must be a UserStateDetails; any other type throws ClassCastException here.
        UserStateDetails user = (UserStateDetails) result;

        // Log an app start event
        AnalyticsProvider analytics = AnalyticsProvider.getAnalytics(activity);
        Bundle bundle = new Bundle();
        // Logged with an empty bundle on every result, before the routing below, but never from
        // onError.
        analytics.logEvent("app_start", bundle);

        // A missing loginVersion reads as 0, which is below 35 and so forces the sign-out branch.
        int version = PrefsManager.getInstance(activity.getApplicationContext()).context
                .getSharedPreferences("mysharedpref", Context.MODE_PRIVATE).getInt("loginVersion", 0);
        // Elapsed milliseconds since the stored login. A missing loginTime reads as 0, making this
        // the whole current epoch time, far above the limit. For example, a login 10 days ago
        // gives 864,000,000, within the 1,296,000,000 limit (15 × 86,400,000).
        long loginTime = (System.currentTimeMillis() - PrefsManager.getInstance(activity.getApplicationContext()).context
                .getSharedPreferences("mysharedpref", Context.MODE_PRIVATE).getLong("loginTime", 0L));
        // Logins from before version 35 or older than 15 days are signed out
        if (version >= 35 && loginTime <= 1296000000L) {
            // Only SIGNED_IN opens home; SIGNED_OUT and every other state open the main screen.
            switch (user.getUserState()) {
                case SIGNED_IN:
                    SplashActivity.startHomeActivity(activity);
                    break;
                case SIGNED_OUT:
                    SplashActivity.startMainActivity(activity);
                    break;
                default:
                    SplashActivity.startMainActivity(activity);
                    break;
            }
        } else {
            // Signs the client out before opening the main screen, so the user state no longer
            // reads as SIGNED_IN afterwards.
            AWSMobileClient.getInstance().signOut();
            SplashActivity.startMainActivity(activity);
        }
    }

    @Override
    public void onError(Exception e) {
        // With no user state to go by, the sign-in screen opens.
        SplashActivity.startMainActivity(activity);
    }
}
