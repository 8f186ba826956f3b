package com.garnorio.safeme_serverless_android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import app.auth.login.LoginFragment;

import com.garnorio.safeme_serverless_android.TestApp;
import com.garnorio.safeme_serverless_android.ui.Main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launch: the splash routes a signed-out user to the log-in screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() throws Exception {
        TestApp.startBackend();
        TestApp.installSigned();
    }

    @After
    public void tearDown() {
        TestApp.stopBackend();
    }

    @Test
    public void signedOutStartReachesLogin() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Activity screen = TestApp.followStart();
        assertEquals(MainActivity.class, screen.getClass());
        TestApp.waitUntil(() -> ((FragmentActivity) screen).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof LoginFragment && f.isResumed()));
        assertTrue(TestApp.texts(screen.getWindow().getDecorView()).contains("Next"));
    }
}
