/*
 * Drives the sign-up, confirmation, forgotten-password, reset and change-password screens end to
 * end against the backend that TestApp starts before each test and stops after it. Helpers find
 * the fragment in the R.id.root container, type into and tap its views, read field errors, and
 * wait through TestApp.waitUntil until a screen is resumed or a text is shown. Verification codes
 * are read back from the backend by email address, and each switch to a new activity is followed
 * with TestApp.followStart. Each flow starts from the log-in fragment, which open() waits for.
 */
package app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.auth.login.LoginFragment;
import app.auth.verify.ConfirmSignUpFragment;
import app.auth.verify.ConfirmSignUpViewModel;
import app.auth.verify.SignInCallback;
import app.auth.verify.SignInResultRunnable;
import app.resetpassword.ResetPasswordFragment;
import app.signup.SignUpFragment;
import app.ui.forgotpassword.ForgotPasswordFragment;
import app.ui.widgets.DoneDialog;

import com.amazonaws.mobile.client.results.SignInResult;
import com.amazonaws.mobile.client.results.SignInState;
import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.TestApp;
import com.garnorio.safeme_serverless_android.ui.ChangePassword.ChangePasswordActivity;
import com.garnorio.safeme_serverless_android.ui.Main.MainActivity;
import com.garnorio.safeme_serverless_android.ui.custom.InputView;
import com.garnorio.safeme_serverless_android.ui.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The account jobs: sign up and confirm, forgot and reset the password, change it. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The activity under test; open() sets it and every helper reads from it.
     */
    private FragmentActivity screen;

    @Before
    public void setUp() throws Exception {
        TestApp.startBackend();
    }

    @After
    public void tearDown() {
        TestApp.stopBackend();
    }

    private void open(FragmentActivity activity) throws Exception {
        screen = activity;
        // Waits until the log-in screen is both in the root container and resumed, so that taps
        // reach live views.
        TestApp.waitUntil(() -> current() instanceof LoginFragment && current().isResumed());
    }

    private Fragment current() {
        // The fragment that fills the root container right now, or null before one is added.
        return screen.getSupportFragmentManager().findFragmentById(R.id.root);
    }

    private void waitFor(Class<? extends Fragment> type) throws Exception {
        // Both the type and the resumed state are checked, so a screen that is still starting does
        // not count.
        TestApp.waitUntil(() -> type.isInstance(current()) && current().isResumed());
    }

    /**
     * The id must name an InputView on the current screen, or the cast fails.
     */
    private void type(int id, String text) {
        ((InputView) current().getView().findViewById(id)).setText(text);
    }

    private String error(int id) {
        // Reads the error set on the inner input field; null means the field shows no error.
        CharSequence error = ((InputView) current().getView().findViewById(id)).input.getError();
        return error == null ? null : error.toString();
    }

    private void tap(int id) {
        current().getView().findViewById(id).performClick();
    }

    private boolean shows(String text) {
        // Searches every text under the window's decor view, so texts of dialogs in that window
        // count too.
        return TestApp.texts(screen.getWindow().getDecorView()).contains(text);
    }

    /** The current screen's view destroyed and made again, the fragment kept. */
    private void remakeCurrent() {
        Fragment fragment = current();
        // Detaching and then attaching, each committed at once, destroys the view and builds it
        // again on the same fragment instance.
        fragment.getParentFragmentManager().beginTransaction().detach(fragment).commitNow();
        fragment.getParentFragmentManager().beginTransaction().attach(fragment).commitNow();
        // Runs the main-thread work posted while the view was rebuilt.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the app's own toast (a custom view). */
    private static String toastText() {
        // Only the latest toast is read, so each check must follow the step that raised it.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void signUpConfirmWithTheCodeAndOpenHome() throws Exception {
        open(Robolectric.buildActivity(MainActivity.class).setup().get());
        tap(R.id.sign_up);
        waitFor(SignUpFragment.class);

        // First round: each field is invalid in its own way, with an email lacking a full domain,
        // a one-letter name, a password with no digit and a confirmation that differs.
        type(R.id.email_layout, "ivy@northwind");
        type(R.id.name, "I");
        type(R.id.password, "longenough");
        type(R.id.password_confirmation, "longenough1");
        tap(R.id.sign_up);
        // All four errors show after a single tap, so every field is checked before any request
        // goes out.
        assertEquals("Enter a valid Email", error(R.id.email_layout));
        assertEquals("Enter a valid Name", error(R.id.name));
        assertEquals("Password must be at least 8 characters long and contain a letter and a number", error(R.id.password));
        assertEquals("Passwords do not match", error(R.id.password_confirmation));

        // The fields are valid, but the backend does not know the organization, and its refusal is
        // shown.
        type(R.id.email_layout, "ivy@unlisted.test");
        type(R.id.name, "Ivy Moss");
        type(R.id.password, "Ivy#2024x");
        type(R.id.password_confirmation, "Ivy#2024x");
        tap(R.id.sign_up);
        TestApp.waitUntil(() -> shows("Your organization is not registered with us. Please contact your administrator."));

        // Only the email changes; the other fields keep their valid values.
        type(R.id.email_layout, "ivy@northwind.test");
        tap(R.id.sign_up);
        waitFor(ConfirmSignUpFragment.class);
        assertTrue(shows("Verification Code has been sent to the email 'ivy@northwind.test'. Kindly enter it here to verify your account."));

        // Back asks first; Yes leaves for the sign-up form, and Back again for log-in.
        screen.onBackPressed();
        // The question comes up as a dialog fragment tagged "a".
        TestApp.waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("a") != null);
        screen.getSupportFragmentManager().findFragmentByTag("a").getView().findViewById(R.id.positive).performClick();
        waitFor(SignUpFragment.class);
        screen.onBackPressed();
        waitFor(LoginFragment.class);

        // Logging in unconfirmed opens one confirm screen.
        type(R.id.email_layout, "ivy@northwind.test");
        tap(R.id.login);
        // The password field appears only after the email step.
        TestApp.waitUntil(() -> current().getView().findViewById(R.id.password_layout).getVisibility() == View.VISIBLE);
        type(R.id.password_layout, "Ivy#2024x");
        tap(R.id.login);
        waitFor(ConfirmSignUpFragment.class);
        // Exactly one confirm screen exists, so the log-in path adds no second copy.
        assertEquals(1, screen.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ConfirmSignUpFragment).count());

        // The code from sign-up, kept to show that it stops working once another is sent.
        String first = TestApp.backend.lastCode("ivy@northwind.test");
        tap(R.id.resend);
        TestApp.waitUntil(() -> shows("Verification Code Sent"));
        String code = TestApp.backend.lastCode("ivy@northwind.test");
        // The resend issued a different code.
        assertNotEquals(first, code);
        // A sign-in after the code that ends in another state, or fails with no message, says so.
        ConfirmSignUpViewModel model = ((ConfirmSignUpFragment) current()).viewModel;
        new SignInResultRunnable(new SignInCallback(model), new SignInResult(SignInState.NEW_PASSWORD_REQUIRED)).run();
        TestApp.waitUntil(() -> shows("Unsupported sign-in confirmation: NEW_PASSWORD_REQUIRED"));
        // An exception with no message shows its class name, which is what Exception.toString
        // gives when the message is null.
        new SignInCallback(model).onError(new Exception());
        TestApp.waitUntil(() -> shows("java.lang.Exception"));

        // The first code has been replaced by the resend, so it is refused.
        type(R.id.tilcode, first);
        tap(R.id.verify);
        TestApp.waitUntil(() -> shows("Invalid verification code provided, please try again."));
        type(R.id.tilcode, code);
        tap(R.id.verify);
        // The correct code leads straight on to Home.
        Activity home = TestApp.followStart();
        assertEquals(HomeActivity.class, home.getClass());
        assertEquals("Your account is verified successfully", toastText());
        // The verified sign-in stores its login type, 1101, in the app's shared preferences.
        assertEquals(1101, TestApp.app().getSharedPreferences("mysharedpref", 0).getInt("loginType", 0));
    }

    @Test
    public void forgotPasswordResetItAndLogInWithTheNewOne() throws Exception {
        open(Robolectric.buildActivity(MainActivity.class).setup().get());
        // The email step alone reveals the forgot-password link.
        type(R.id.email_layout, "carol@northwind.test");
        tap(R.id.login);
        TestApp.waitUntil(() -> current().getView().findViewById(R.id.forgot_password).getVisibility() == View.VISIBLE);
        tap(R.id.forgot_password);
        waitFor(ForgotPasswordFragment.class);

        type(R.id.username, "carol@northwind.test");
        tap(R.id.send_btn);
        // The dialog must be resumed, not just added, before its host view is rebuilt.
        TestApp.waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("a") != null
                && screen.getSupportFragmentManager().findFragmentByTag("a").isResumed());
        // The view made again doesn't open the dialog once more.
        remakeCurrent();
        // Counts every DoneDialog fragment, not only the one tagged "a".
        assertEquals(1, screen.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof DoneDialog).count());
        View dialog = screen.getSupportFragmentManager().findFragmentByTag("a").getView();
        assertTrue(TestApp.texts(dialog).contains(
                "A verification code has been sent to your email. Enter it on the next screen with your new password."));
        // OK moves on to the reset screen.
        dialog.findViewById(R.id.ok).performClick();
        waitFor(ResetPasswordFragment.class);

        // The code is read from the backend for this address.
        type(R.id.code, TestApp.backend.lastCode("carol@northwind.test"));
        type(R.id.password, "Carol#2025");
        type(R.id.confirmpassword, "Carol#2025");
        tap(R.id.reset_btn);
        // A successful reset starts a new activity showing log-in, which open() takes over as the
        // screen.
        open((FragmentActivity) TestApp.followStart());
        assertEquals("Password reset successfully.", toastText());

        type(R.id.email_layout, "carol@northwind.test");
        tap(R.id.login);
        TestApp.waitUntil(() -> current().getView().findViewById(R.id.password_layout).getVisibility() == View.VISIBLE);
        type(R.id.password_layout, "Carol#2025");
        tap(R.id.login);
        // Logging in with the new password reaches Home, so the reset took effect.
        assertEquals(HomeActivity.class, TestApp.followStart().getClass());
    }

    @Test
    public void changePasswordFromTheProfile() throws Exception {
        // Signs in through TestApp rather than through the screens, so Home opens for a signed-in
        // user.
        TestApp.signIn("bob@northwind.test", "Bob#2024x");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.action_profile).performClick();
        // The button is tapped only once the profile shows it.
        TestApp.waitUntil(() -> home.findViewById(R.id.change_password).isShown());
        home.findViewById(R.id.change_password).performClick();

        // The change screen is started for a result, which is handed back to Home by hand below.
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ChangePasswordActivity.class.getName(), started.intent.getComponent().getClassName());
        // Built from the same intent that Home sent.
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, started.intent).setup().get();
        ((InputView) change.findViewById(R.id.old_password)).setText("Bob#2024x");
        ((InputView) change.findViewById(R.id.new_password)).setText("Bob#2025y");
        ((InputView) change.findViewById(R.id.confirm_password)).setText("Bob#2025y");
        change.findViewById(R.id.change_btn).performClick();
        // The change screen finishing is the sign that the change was accepted.
        TestApp.waitUntil(change::isFinishing);

        // Passes the change screen's result code and data back to Home, which then shows the
        // success message.
        shadowOf(home).receiveResult(started.intent, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        TestApp.waitUntil(() -> TestApp.texts(home.getWindow().getDecorView()).contains("Password Changed Successfully"));
        // Signing in with the new password is the final check.
        TestApp.signIn("bob@northwind.test", "Bob#2025y");
    }
}
