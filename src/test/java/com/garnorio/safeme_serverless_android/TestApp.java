package com.garnorio.safeme_serverless_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.prefs.PrefsManager;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.client.Callback;
import com.amazonaws.mobile.client.results.SignInResult;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import backend.BackendServer;

/** What the tests share: the backend stand-in, the host's part of starting screens, and waiting. */
public final class TestApp {
    public static BackendServer backend;

    private TestApp() {
    }

    /** A freshly seeded backend stand-in on the port that R.string.API_URL names. */
    public static BackendServer startBackend() throws Exception {
        stopBackend();
        // Each test is a fresh app process: the prefs singleton keeps no earlier test's Context.
        PrefsManager.instance = null;
        // Another test run on this machine may hold the port for a while: wait for it.
        for (int i = 0; backend == null; i++) {
            try {
                backend = BackendServer.start(8087);
            } catch (java.net.BindException e) {
                if (i >= 1200) throw e;
                Thread.sleep(250);
            }
        }
        // The device trusts the company's certificate that the SSO pages are served with.
        HttpsURLConnection.setDefaultSSLSocketFactory(BackendServer.sslContext().getSocketFactory());
        return backend;
    }

    public static void stopBackend() {
        if (backend != null) backend.stop();
        backend = null;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** An installed app is signed: the host's signature is not the app's own, so its check fails. */
    public static void installSigned() {
        Application app = app();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("0123456789abcdef")};
    }

    /** Signs in through the sign-in stand-in and stores what a password log-in stores. */
    public static void signIn(String email, String password) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        Exception[] error = new Exception[1];
        AWSMobileClient.getInstance().signIn(email, password, null, new Callback<SignInResult>() {
            @Override
            public void onResult(SignInResult result) {
                done.countDown();
            }

            @Override
            public void onError(Exception e) {
                error[0] = e;
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        if (error[0] != null) throw error[0];
        PrefsManager prefs = PrefsManager.getInstance(app());
        prefs.saveInt("loginVersion", 48);
        prefs.saveInt("loginType", 1101);
        app().getSharedPreferences("mysharedpref", 0).edit().putLong("loginTime", System.currentTimeMillis()).commit();
    }

    /** Runs the main looper (without moving the clock) until the condition holds, at most 15 s. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The browser's part of SSO: opens the page and returns where it redirects to. */
    public static Uri browse(Uri page) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(page.toString()).openConnection();
        connection.setInstanceFollowRedirects(false);
        assertEquals(302, connection.getResponseCode());
        return Uri.parse(connection.getHeaderField("Location"));
    }

    /** Waits for the activity the app asks to start, and starts it as the host would. */
    public static Activity followStart() throws Exception {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName())
                .asSubclass(Activity.class), next[0]).setup().get();
    }

    /** The visible text view that shows exactly this text, or null. */
    public static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts on screen, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
