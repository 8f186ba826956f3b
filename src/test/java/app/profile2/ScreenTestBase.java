package app.profile2;

import androidx.appcompat.app.AppCompatDelegate;

import com.garnorio.safeme_serverless_android.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Each test: a fresh backend stand-in and an installed app; after it, its screens closed and the night mode reset. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class ScreenTestBase {
    @Before
    public void startApp() throws Exception {
        TestApp.startBackend();
        TestApp.installSigned();
    }

    @After
    public void closeApp() {
        Screens.closeAll();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        TestApp.stopBackend();
    }
}
