package com.garnorio.safeme_serverless_android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.garnorio.safeme_serverless_android.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a phone would, from its launcher activity, against the backend stand-in; prints
 * the screen it reaches with its visible texts and saves target/screenshots/launch.png.
 * Not a test (its name doesn't end in Test): `mvn -q test -Dtest=LaunchApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(LaunchApp.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        TestApp.startBackend();
        try {
            TestApp.installSigned();
            Robolectric.buildActivity(SplashActivity.class).setup();
            // The splash hands on to the next screen; this finishes before its 1.5 s
            // tamper-check exit comes due.
            Activity screen = TestApp.followStart();
            View root = screen.getWindow().getDecorView();
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            for (String text : TestApp.texts(root)) System.out.println("  " + text);
            File dir = new File("target/screenshots");
            dir.mkdirs();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(new File(dir, "launch.png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + new File(dir, "launch.png").getAbsolutePath());
        } finally {
            TestApp.stopBackend();
        }
    }
}
