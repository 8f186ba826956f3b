/*
 * Tests the two-step log-in from MainActivity against the TestApp backend: an email step that
 * decides between a password and company SSO, then either a password step or a browser round trip
 * through AppAuth. setUp starts the backend, installs a browser package so that AppAuth can find
 * one, and waits for the log-in fragment to be resumed. The tests then check the HomeActivity that
 * opens and the login values stored in shared preferences.
 */
package app.auth.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.auth.verify.ConfirmSignUpFragment;
import app.prefs.PrefsManager;

import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.TestApp;
import com.garnorio.safeme_serverless_android.ui.Main.MainActivity;
import com.garnorio.safeme_serverless_android.ui.custom.InputView;
import com.garnorio.safeme_serverless_android.ui.home.HomeActivity;

import net.openid.appauth.AuthorizationManagementActivity;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/** Log-in: the email step, the password step, SSO through the company's pages. */
@RunWith(RobolectricTestRunner.class)
public class LogInTest {
    private FragmentActivity screen;

    @Before
    public void setUp() throws Exception {
        TestApp.startBackend();
        // The browser must be installed before MainActivity is built, because AppAuth looks one up
        // on the device.
        installBrowser();
        screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.waitUntil(() -> current() instanceof LoginFragment && current().isResumed());
    }

    @After
    public void tearDown() {
        TestApp.stopBackend();
    }

    private Fragment current() {
        return screen.getSupportFragmentManager().findFragmentById(R.id.root);
    }

    private InputView input(int id) {
        return current().getView().findViewById(id);
    }

    private void tap(int id) {
        current().getView().findViewById(id).performClick();
    }

    private boolean shows(String text) {
        return TestApp.texts(screen.getWindow().getDecorView()).contains(text);
    }

    /** Types the email and taps Next: the app asks the server whether the address signs in with SSO. */
    private void emailStep(String email) throws Exception {
        // Both steps type into the same email field and tap the same button.
        input(R.id.email_layout).setText(email);
        tap(R.id.login);
    }

    private void passwordStep(String password) throws Exception {
        // The password field appears only once the email step has finished.
        TestApp.waitUntil(() -> input(R.id.password_layout).getVisibility() == View.VISIBLE);
        assertTrue(shows("Sign In"));
        input(R.id.password_layout).setText(password);
        tap(R.id.login);
    }

    @Test
    public void logInWithPassword() throws Exception {
        // The empty email field's label lies inside the field, on its underline.
        InputView email = input(R.id.email_layout);
        View underline = email.findViewById(R.id.underline);
        // The label's bottom sits on the underline's top, and the underline ends inside the input
        // root.
        assertTrue(email.hint.getTop() >= 0 && email.hint.getBottom() == underline.getTop()
                && underline.getBottom() <= email.inputRoot.getHeight());

        emailStep("alice@northwind");
        assertEquals("Enter a valid Email", input(R.id.email_layout).input.getError().toString());
        // Filled, the label stands just above the text.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(email.input.getTop(), email.hint.getBottom());
        // An invalid email never reaches the password step.
        assertEquals(View.GONE, input(R.id.password_layout).getVisibility());

        emailStep("alice@northwind.test");
        passwordStep("Alice#2025");
        // A wrong password brings the server's message, and the user stays on this screen.
        TestApp.waitUntil(() -> shows("Incorrect username or password."));

        // The password is typed again in the same field, with no new email step.
        input(R.id.password_layout).setText("Alice#2024");
        tap(R.id.login);
        Activity home = TestApp.followStart();
        assertEquals(HomeActivity.class, home.getClass());
        SharedPreferences prefs = TestApp.app().getSharedPreferences("mysharedpref", 0);
        // Log-in stores loginVersion 48, loginType 1101 and a loginTime.
        assertEquals(48, prefs.getInt("loginVersion", 0));
        assertEquals(1101, prefs.getInt("loginType", 0));
        // 60_000 ms is one minute, so the stored time must be that recent.
        assertTrue(System.currentTimeMillis() - prefs.getLong("loginTime", 0) < 60_000);
    }

    @Test
    public void anUnconfirmedUserIsSentANewCodeAndAskedForIt() throws Exception {
        // A password log-in by a user who is not yet confirmed.
        emailStep("erin@northwind.test");
        passwordStep("Erin#2024");
        TestApp.waitUntil(() -> current() instanceof ConfirmSignUpFragment && current().isResumed());
        assertTrue(shows("The email 'erin@northwind.test' is already registered with us. "
                + "Please provide the verification code sent to it."));
        // The backend holds a code for this address, so a new one was sent.
        assertNotNull(TestApp.backend.lastCode("erin@northwind.test"));
    }

    @Test
    public void logInThroughTheCompanySso() throws Exception {
        // This address's domain signs in with SSO, so no password field is used.
        emailStep("dana@contoso.test");

        // The app opens the company's sign-in page in the browser, through AppAuth.
        ShadowActivity shadow = shadowOf(screen);
        // A one-slot array lets the lambda keep the intent it finds.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        TestApp.waitUntil(() -> (started[0] = shadow.getNextStartedActivityForResult()) != null);
        Intent authIntent = started[0].intent;
        shadowOf(TestApp.app()).getNextStartedActivity();
        // AppAuth's management activity carries the browser intent in its "authIntent" extra.
        assertEquals(AuthorizationManagementActivity.class.getName(), authIntent.getComponent().getClassName());
        Uri page = ((Intent) authIntent.getParcelableExtra("authIntent")).getData();
        // With the query cleared only the page address is compared; the email hint and the
        // identity provider are checked as parameters.
        assertEquals("https://127.0.0.1/oauth2/authorize", page.buildUpon().clearQuery().build().toString());
        assertEquals("dana@contoso.test", page.getQueryParameter("login_hint"));
        assertEquals("ContosoAzureAD", page.getQueryParameter("identity_provider"));

        // The browser's part: the company signs her in and redirects back to the app.
        AuthorizationRequest request = AuthorizationRequest.jsonDeserialize(authIntent.getStringExtra("authRequest"));
        // The URI that TestApp.browse returns for the page is parsed into AppAuth's response and
        // wrapped as an intent.
        Intent back = new AuthorizationResponse.Builder(request).fromUri(TestApp.browse(page)).build().toIntent();
        // Delivers the response to MainActivity as if the browser had returned with RESULT_OK.
        shadow.receiveResult(authIntent, Activity.RESULT_OK, back);

        Activity home = TestApp.followStart();
        assertEquals(HomeActivity.class, home.getClass());
        // SSO log-ins store 2102 as the login type, where a password log-in stores 1101.
        assertEquals(2102, PrefsManager.getInstance(TestApp.app()).getLoginType());
        // The stored auth state must hold a refresh token for later calls.
        assertNotNull(PrefsManager.getInstance(TestApp.app()).getAuthState().getRefreshToken());
        // Home's calls get fresh tokens from the stored state: her company's campaign and her profile.
        TestApp.waitUntil(() -> TestApp.texts(home.getWindow().getDecorView())
                .containsAll(Arrays.asList("Clinical Staff Awareness", "Dana Reyes")));
        assertFalse("the profile offers a password change to password users only",
                TestApp.texts(home.getWindow().getDecorView()).contains("Change Password"));
    }

    /** A browser on the device, as AppAuth looks for one. */
    private static void installBrowser() {
        // The package and class names serve only to register the activity.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browse");
        PackageInfo info = new PackageInfo();
        info.packageName = browser.getPackageName();
        // The package info is given one signature.
        info.signatures = new Signature[]{new Signature("cafe")};
        shadowOf(TestApp.app().getPackageManager()).installPackage(info);
        shadowOf(TestApp.app().getPackageManager()).addActivityIfNotPresent(browser);
        // The filter matches VIEW intents with http or https data in the browsable and default
        // categories.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        try {
            shadowOf(TestApp.app().getPackageManager()).addIntentFilterForActivity(browser, filter);
        } catch (Exception e) {
            // The checked failure is rethrown as an AssertionError, so the setup fails at once.
            throw new AssertionError(e);
        }
    }
}
