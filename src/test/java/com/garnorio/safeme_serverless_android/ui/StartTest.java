package com.garnorio.safeme_serverless_android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import app.auth.login.LoginFragment;
import app.ui.SplashAuthCallback;
import app.prefs.PrefsManager;

import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.TestApp;
import com.garnorio.safeme_serverless_android.ui.Main.MainActivity;
import com.garnorio.safeme_serverless_android.ui.home.HomeActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The launch: the splash routes to log-in, home or the update screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The backend and the installed signature are in place before any test starts a splash.
     */
    @Before
    public void setUp() throws Exception {
        TestApp.startBackend();
        TestApp.installSigned();
    }

    @After
    public void tearDown() {
        TestApp.stopBackend();
    }

    /** Launches the app from the splash, with the given launch extras, and returns where it routes. */
    private static Intent launch(Intent extras) throws Exception {
        // The extras go onto an explicit splash intent; the wait consumes the next started intent,
        // so successive launches in one test each see their own routing.
        Intent intent = new Intent(TestApp.app(), SplashActivity.class);
        if (extras != null) intent.putExtras(extras);
        Robolectric.buildActivity(SplashActivity.class, intent).setup();
        Intent[] next = new Intent[1];
        TestApp.waitUntil(() -> (next[0] = shadowOf(TestApp.app()).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Only the class name is compared, because the routed intent is never started.
     */
    private static String routedTo(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void signedOutStartReachesLogin() throws Exception {
        // The splash is kept so its auth callback can be driven after it has routed.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Activity screen = TestApp.followStart();
        assertEquals(MainActivity.class, screen.getClass());
        // Texts are read only once LoginFragment is resumed, so "Next" comes from the log-in form.
        TestApp.waitUntil(() -> ((FragmentActivity) screen).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof LoginFragment && f.isResumed()));
        assertTrue(TestApp.texts(screen.getWindow().getDecorView()).contains("Next"));
        // The sign-in client can't tell the user's state: log-in too.
        new SplashAuthCallback(splash).onError(new Exception("Unable to execute HTTP request"));
        // followStart consumed the first start, so the intent read here is the one that onError
        // produced.
        assertEquals(MainActivity.class.getName(), routedTo(shadowOf(TestApp.app()).getNextStartedActivity()));
    }

    @Test
    public void signedInStartOpensHomeWithTheLaunchCampaign() throws Exception {
        // signIn stores login type 1101 and a fresh login time, which routes to home; the
        // campaignId extra has to arrive on the home intent unchanged.
        TestApp.signIn("alice@northwind.test", "Alice#2024");
        Intent home = launch(new Intent().putExtra("campaignId", "cmp1"));
        assertEquals(HomeActivity.class.getName(), routedTo(home));
        assertEquals("cmp1", home.getStringExtra("campaignId"));
    }

    @Test
    public void storedSsoStateOpensHomeAfterItsTokensRefresh() throws Exception {
        // An SSO log-in an hour ago: its access token has expired, its refresh token still holds.
        AuthorizationRequest request = new AuthorizationRequest.Builder(new AuthorizationServiceConfiguration(
                Uri.parse("https://127.0.0.1/oauth2/authorize"), Uri.parse("https://127.0.0.1/token")),
                "contoso-mobile", "code", Uri.parse("com.example.app-prod:/"))
                .setScope("openid email").setLoginHint("dana@contoso.test").build();
        AuthorizationResponse response = new AuthorizationResponse.Builder(request)
                .fromUri(TestApp.browse(request.toUri())).build();
        AuthState state = new AuthState(response, null);
        new AuthorizationService(TestApp.app()).performTokenRequest(response.createTokenExchangeRequest(),
                (tokens, error) -> state.update(tokens, error));
        TestApp.waitUntil(() -> state.getRefreshToken() != null);
        JSONObject stored = state.jsonSerialize();
        // Setting expires_at one second in the past makes the restored access token expired, so
        // the splash must refresh it before it can route to home.
        stored.getJSONObject("mLastTokenResponse").put("expires_at", System.currentTimeMillis() - 1000);
        PrefsManager.getInstance(TestApp.app()).setAuthState(AuthState.jsonDeserialize(stored));
        // Login type 2102 makes the splash treat the stored AuthState as the session.
        PrefsManager.getInstance(TestApp.app()).saveInt("loginType", 2102);

        assertEquals(HomeActivity.class.getName(), routedTo(launch(null)));
    }

    @Test
    public void aRemoteMinimumAbove48OpensTheUpdateScreen() throws Exception {
        // 49 is set as the remote minimum supported version, above the 48 that the tests store as
        // loginVersion; the title and store URL are read back on the update screen.
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        config.setValueForTest("min_supported_app_version_android", "49");
        config.setValueForTest("force_update_message_title_android", "Time to update");
        config.setValueForTest("force_update_button_action_url_android", "https://store.example/safeme");
        Robolectric.buildActivity(SplashActivity.class).setup();
        Activity screen = TestApp.followStart();
        assertEquals(ForceUpdateActivity.class, screen.getClass());
        assertTrue(TestApp.texts(screen.getWindow().getDecorView()).containsAll(Arrays.asList(
                "Time to update", "This version of the app is no longer supported. Please update to continue.", "Update")));
        // The update button has to open a VIEW intent on exactly the configured store address.
        screen.findViewById(R.id.playButton).performClick();
        Intent store = shadowOf(TestApp.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://store.example/safeme", store.getDataString());
    }

    /** The splash keeps a password log-in from version 35 on for 15 days; an SSO one needs its state. */
    @Test
    public void routingRulesVersionAgeAndLoginType() throws Exception {
        // The launches share prefs: version 34 is below 35 and routes to log-in, and that start
        // signs the user out, so restoring 48 alone still routes to log-in; every later case
        // therefore signs in again first.
        PrefsManager prefs = PrefsManager.getInstance(TestApp.app());
        TestApp.signIn("bob@northwind.test", "Bob#2024x");
        prefs.saveInt("loginVersion", 34);
        assertEquals(MainActivity.class.getName(), routedTo(launch(null)));
        prefs.saveInt("loginVersion", 48);
        assertEquals("signed out by the last start", MainActivity.class.getName(), routedTo(launch(null)));

        TestApp.signIn("bob@northwind.test", "Bob#2024x");
        // 16 days is past the 15-day limit and routes to log-in, while 14 days stays within it and
        // routes to home.
        loggedInDaysAgo(16);
        assertEquals(MainActivity.class.getName(), routedTo(launch(null)));

        TestApp.signIn("bob@northwind.test", "Bob#2024x");
        loggedInDaysAgo(14);
        assertEquals(HomeActivity.class.getName(), routedTo(launch(null)));

        // With the type switched to 2102 and no AuthState stored, the same fresh log-in routes to
        // log-in.
        prefs.saveInt("loginType", 2102);
        assertEquals("SSO without a stored state", MainActivity.class.getName(), routedTo(launch(null)));
    }

    /**
     * days is a long, so the product is computed in long: 16 days gives 1,382,400,000 ms.
     */
    private static void loggedInDaysAgo(long days) {
        TestApp.app().getSharedPreferences("mysharedpref", 0).edit()
                .putLong("loginTime", System.currentTimeMillis() - days * 24 * 3600 * 1000).commit();
    }
}
