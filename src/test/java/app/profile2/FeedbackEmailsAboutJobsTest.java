/*
 * Drives the profile tab's screens end to end: each test starts signed in, with home and the
 * profile tab opened in setUp. Activities that home starts for a result are taken with
 * Screens.startedForResult and must be handed back with Screens.returnResult before home reacts.
 * Outcomes are then checked on screen, in the test backend's recorded submissions, in the profile
 * view model, or in the intents the About page starts. The secondary-email flow reads its
 * verification code from the backend, so it must send the code before it can verify.
 */
package app.profile2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import app.ui.about.AboutFragment;
import app.ui.terms.TermsAndPrivacyFragment;

import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.TestApp;
import com.garnorio.safeme_serverless_android.ui.Feedback.FeedbackActivity;
import com.garnorio.safeme_serverless_android.ui.ManageEmail.ManageEmailActivity;
import com.garnorio.safeme_serverless_android.ui.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

/** Feedback, the secondary emails, About and the terms page, all reached from the profile tab. */
public class FeedbackEmailsAboutJobsTest extends ScreenTestBase {
    /**
     * Set afresh in setUp and shared by every step of a test.
     */
    private HomeActivity home;
    private ProfileFragment tab;

    @Before
    public void setUp() throws Exception {
        // Sign-in comes first so that home starts on a signed-in session.
        TestApp.signIn("alice@northwind.test", "Alice#2024");
        // What the splash applies for the stored (default) dark look.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        home = Screens.home();
        tab = Screens.profileTab(home);
    }

    /**
     * The texts in on-screen order, so comparisons with a list also check the order of the rows.
     */
    static List<String> emails(ManageEmailActivity screen) {
        return TestApp.texts(screen.secondaryEmailsLayout);
    }

    @Test
    public void feedbackIsSentWithItsType() throws Exception {
        Screens.tap(tab.getView(), "Feedback");
        FeedbackActivity form = (FeedbackActivity) Screens.startedForResult(home);
        // Before any pick the type shows its default, "Issue".
        assertEquals("Issue", form.feedbackTypeInput.getText());
        form.findViewById(R.id.type_view).performClick();
        Screens.pickFromMenu("Comment");
        assertEquals("Comment", form.feedbackTypeInput.getText());
        // Typing starts with a tap on the field; the host reports the focused view only when told.
        assertTrue(form.descriptionEdit.requestFocus());
        shadowOf(form).setCurrentFocus(form.descriptionEdit);
        form.descriptionEdit.setText("The quiz timer feels too short");
        // The counter shows the 30 characters of the typed text against a limit of 2000.
        assertEquals("30/2000", form.charCountView.getText().toString());
        form.submitButton.performClick();
        Screens.returnResult(home, form);
        // The success message only appears in home's window after the form's result is returned.
        assertTrue(TestApp.texts(home.getWindow().getDecorView()).contains("Feedback Submitted Successfully"));
        List<String> sent = TestApp.backend.submissions("feedback");
        assertEquals(1, sent.size());
        // The first argument prints the sent body if the check fails; the body must carry both the
        // picked type and the typed text.
        assertTrue(sent.get(0), sent.get(0).contains("\"type\":\"Comment\"")
                && sent.get(0).contains("\"description\":\"The quiz timer feels too short\""));

        // Sent with no field holding focus.
        Screens.tap(tab.getView(), "Feedback");
        FeedbackActivity again = (FeedbackActivity) Screens.startedForResult(home);
        again.descriptionEdit.setText("Please add more video courses");
        again.submitButton.performClick();
        Screens.returnResult(home, again);
        // Submissions add up over the test, so the second send brings the count to 2, even with no
        // field focused.
        assertEquals(2, TestApp.backend.submissions("feedback").size());
    }

    @Test
    public void secondaryEmailIsAddedWithItsCodeAndDeleted() throws Exception {
        Screens.tap(tab.getView(), "Manage Email IDs");
        ManageEmailActivity screen = (ManageEmailActivity) Screens.startedForResult(home);
        // Loading is asynchronous, so the test waits until exactly the one existing secondary
        // address is listed.
        TestApp.waitUntil(() -> emails(screen).equals(Arrays.asList("alice.walker@mail.test")));
        assertEquals("alice@northwind.test", screen.primaryEmailView.getText().toString());

        Screens.tap(screen.contentScrollView, "+ Add Email ID");
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, screen.emailInput.input.getInputType());
        screen.emailInput.setText("alice.home@mail.test");
        Screens.tap(screen.contentScrollView, "Send Code");
        // Sending the code is asynchronous; success both relabels the button to Verify and shows
        // the code field.
        TestApp.waitUntil(() -> screen.submitButton.getText().toString().equals("Verify")
                && screen.verificationInput.getVisibility() == View.VISIBLE);
        assertTrue(TestApp.texts(screen.getWindow().getDecorView()).contains("A verification code has been sent to the email ID."));

        // Back while a code is awaited asks first; Cancel keeps the verification going.
        screen.onBackPressed();
        // The dialog is found by its title; tapping Cancel closes it but leaves the screen open
        // and still awaiting the code.
        Screens.tap(Screens.dialog(screen, "Cancel Verification"), "Cancel");
        assertEquals("Verify", screen.submitButton.getText().toString());
        assertTrue(!screen.isFinishing());

        // The code is the last one the test backend recorded for this address, as the user would
        // read it from the mail.
        screen.verificationInput.setText(TestApp.backend.lastCode("alice.home@mail.test"));
        Screens.tap(screen.contentScrollView, "Verify");
        Screens.tap(Screens.dialog(screen, "alice.home@mail.test has been verified and added to your secondary email IDs."), "OK");
        // The verified address is appended after the existing one.
        assertEquals(Arrays.asList("alice.walker@mail.test", "alice.home@mail.test"), emails(screen));

        // The delete icon is not inside the text view, so it is reached through the row's parent.
        View row = TestApp.find(screen.secondaryEmailsLayout, "alice.walker@mail.test");
        ((View) row.getParent()).findViewById(R.id.delete_icon).performClick();
        Screens.tap(Screens.dialog(screen, "Delete"), "Delete");
        TestApp.waitUntil(() -> emails(screen).equals(Arrays.asList("alice.home@mail.test")));

        screen.onBackPressed();
        Screens.returnResult(home, screen);
        // After the screen's result comes back, the profile view model's list must show only the
        // remaining address.
        TestApp.waitUntil(() -> tab.viewModel.profile.getSecondaryEmail().equals(Arrays.asList("alice.home@mail.test")));
    }

    @Test
    public void aboutOpensItsLinksAndTheTermsPage() throws Exception {
        Screens.tap(tab.getView(), "About SAFE Me");
        AboutFragment about = Screens.top(home, AboutFragment.class);
        assertTrue(TestApp.texts(about.getView()).contains("Version: 2.7.1\nCopyright © 2020. All rights reserved."));
        String[][] links = {{"FAQ", "https://wiki.vendor.example/wiki/spaces/SMED/pages/1184694300/SAFE+Me+-Frequently+Asked+Questions+FAQs"},
                {"Help", "https://wiki.vendor.example/wiki/spaces/SMED/pages/1128202241/SAFE+Me+Introduction+and+Overview"},
                {"About the company", "https://www.vendor.example/"},
                {"Rate the app", "https://play.google.com/store/apps/details?id=com.garnorio.safeme_serverless_android"}};
        // The row's label is passed as the assertion message, so a failure names the row.
        for (String[] link : links) {
            Screens.tap(about.getView(), link[0]);
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertEquals(link[0], Intent.ACTION_VIEW, opened.getAction());
            assertEquals(link[0], link[1], opened.getDataString());
        }
        Screens.tap(about.getView(), "Share the app");
        // Sharing goes through a chooser whose EXTRA_INTENT holds the actual send intent, and its
        // text ends with the store link from the table above.
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(links[3][1]));

        Screens.tap(about.getView(), "Terms and Privacy");
        TermsAndPrivacyFragment terms = Screens.top(home, TermsAndPrivacyFragment.class);
        assertEquals("Terms and Privacy", ((TextView) terms.toolbar.findViewById(R.id.title)).getText().toString());
        // The loaded address is also fetched over a real connection, so the test server must serve
        // text containing the terms heading.
        String page = shadowOf(terms.webView).getLastLoadedUrl();
        assertEquals("http://127.0.0.1:8087/mobile/termsandprivacy/dark", page);
        assertTrue(new String(new URL(page).openStream().readAllBytes(), StandardCharsets.UTF_8).contains("Terms of use"));
        // A link on the page opens outside the app; a mail link goes to a mail app.
        assertTrue(shadowOf(terms.webView).getWebViewClient().shouldOverrideUrlLoading(terms.webView, "https://www.vendor.example/privacy"));
        assertEquals("https://www.vendor.example/privacy", shadowOf(home).getNextStartedActivity().getDataString());
        shadowOf(terms.webView).getWebViewClient().shouldOverrideUrlLoading(terms.webView, "mailto:privacy@vendor.example");
        // The mail intent is started through the application context, so it is read from the
        // application's shadow rather than home's.
        Intent mail = shadowOf(TestApp.app()).getNextStartedActivity();
        assertEquals("message/rfc822", mail.getType());
        assertEquals("privacy@vendor.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // The FAQ page on the same site.
        TermsAndPrivacyFragment faq = new TermsAndPrivacyFragment();
        Bundle args = new Bundle();
        args.putString("page", "faq");
        faq.setArguments(args);
        // Added through home, so it becomes the top fragment that Screens.top returns; with the
        // "faq" argument, the loaded address is the same as the terms page's.
        home.addFragment(faq);
        assertEquals("http://127.0.0.1:8087/mobile/termsandprivacy/dark",
                shadowOf(Screens.top(home, TermsAndPrivacyFragment.class).webView).getLastLoadedUrl());
    }
}
