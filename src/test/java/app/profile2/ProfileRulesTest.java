/*
 * Robolectric tests for the checks that the profile-area screens apply before they send anything:
 * feedback length and word count, secondary-email format and limit, edit-profile name and phone,
 * and the call-back forms. They also cover the leaderboard's three modes and its score colours.
 * Fields are read through the error helper, so a valid field compares equal to null. Plan and
 * leaderboard switches are changed in PrefsManager between screens, and the main looper is idled
 * so the change is picked up before the next screen opens.
 */
package app.profile2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import app.auth.TokenFetcher;
import app.leaderboard.LeaderboardFragment;
import app.network.ApiService;
import app.prefs.PrefsManager;
import app.util.AnalyticsProvider;
import app.util.StringHelper;

import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.TestApp;
import com.garnorio.safeme_serverless_android.models.Token;
import com.garnorio.safeme_serverless_android.ui.EditProfile.EditProfileActivity;
import com.garnorio.safeme_serverless_android.ui.Feedback.FeedbackActivity;
import com.garnorio.safeme_serverless_android.ui.ManageEmail.ManageEmailActivity;
import com.garnorio.safeme_serverless_android.ui.Quiz.QueryActivity;
import com.garnorio.safeme_serverless_android.ui.custom.InputView;
import com.garnorio.safeme_serverless_android.ui.home.HomeActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.Arrays;

import editions.EditionsFragment;

/** The rules the profile-area jobs rest on: the form checks, the email limits, the leaderboard's modes. */
public class ProfileRulesTest extends ScreenTestBase {
    /**
     * The helper returns null when the field has no error and the error text otherwise, so a whole
     * row of fields can be compared in one list.
     */
    static String error(InputView field) {
        return field.input.getError() == null ? null : field.input.getError().toString();
    }

    @Test
    public void feedbackNeedsThreeWordsAndAtMost2000Characters() throws Exception {
        TestApp.signIn("alice@northwind.test", "Alice#2024");
        FeedbackActivity form = Screens.open(FeedbackActivity.class, null);
        form.descriptionEdit.requestFocus();
        shadowOf(form).setCurrentFocus(form.descriptionEdit);
        form.descriptionEdit.setText("Too short");
        // With two words the submit button is dimmed to half alpha, yet still clickable, and a tap
        // shows the three-word toast.
        assertEquals(0.5f, form.submitButton.getAlpha(), 0f);
        form.submitButton.performClick();
        assertTrue(TestApp.texts(ShadowToast.getLatestToast().getView()).contains("Enter minimum 3 words to submit feedback"));

        // Each pass appends five characters, so 400 passes make exactly 2000 and the substring
        // keeps all of them. This shows that 2000 characters is allowed.
        StringBuilder words = new StringBuilder();
        while (words.length() < 2000) words.append("word ");
        form.descriptionEdit.setText(words.substring(0, 2000));
        assertEquals("2000/2000", form.charCountView.getText().toString());
        assertEquals(1f, form.submitButton.getAlpha(), 0f);
        // One more character gives 2001/2000: the counter turns red and the button dims again.
        form.descriptionEdit.append("s");
        assertEquals("2001/2000", form.charCountView.getText().toString());
        assertEquals(form.getResources().getColor(R.color.red), form.charCountView.getCurrentTextColor());
        assertEquals(0.5f, form.submitButton.getAlpha(), 0f);
        form.submitButton.performClick();
        TestApp.waitUntil(() -> true);
        assertEquals(View.VISIBLE, form.submitButton.getVisibility());
        // The over-long text is never sent, and the button is still shown.
        assertTrue(TestApp.backend.submissions("feedback").isEmpty());
    }

    @Test
    public void secondaryEmailsAreCheckedRefusedWhenListedAndCappedAtFour() throws Exception {
        TestApp.signIn("alice@northwind.test", "Alice#2024");
        ManageEmailActivity screen = Screens.open(ManageEmailActivity.class, null);
        // One row is already listed before anything is added.
        TestApp.waitUntil(() -> screen.secondaryEmailsLayout.getChildCount() == 1);
        Screens.tap(screen.contentScrollView, "+ Add Email ID");
        // The address has no dot after the at sign, so it is refused locally and the field shows
        // an error.
        screen.emailInput.setText("alice.walker@mail");
        Screens.tap(screen.contentScrollView, "Send Code");
        assertEquals("Enter a valid Email", error(screen.emailInput));
        screen.emailInput.setText("alice.walker@mail.test");
        Screens.tap(screen.contentScrollView, "Send Code");
        // An address already in the list gets a message, and no code is ever issued for it.
        TestApp.waitUntil(() -> TestApp.texts(screen.getWindow().getDecorView()).contains("This email ID is already in your list."));
        assertNull(TestApp.backend.lastCode("alice.walker@mail.test"));

        screen.emailInput.setText("alice.two@mail.test");
        Screens.tap(screen.contentScrollView, "Send Code");
        TestApp.waitUntil(() -> screen.submitButton.getText().toString().equals("Verify"));
        // A three-digit code fails the local check.
        screen.verificationInput.setText("123");
        Screens.tap(screen.contentScrollView, "Verify");
        assertEquals("Enter a valid Verification Code", error(screen.verificationInput));
        // Back in verify mode asks; OK drops the verification.
        screen.onBackPressed();
        // Confirming the cancel dialog takes the screen back to Send Code and hides the code
        // field.
        Screens.tap(Screens.dialog(screen, "Cancel Verification"), "OK");
        assertEquals("Send Code", screen.submitButton.getText().toString());
        assertEquals(View.GONE, screen.verificationInput.getVisibility());

        // Three more, verified on another device: with four listed there is nothing to add.
        TokenFetcher session = StringHelper.fetchToken(screen);
        TestApp.waitUntil(() -> session.tokens.getValue() != null);
        Token token = session.tokens.getValue();
        ApiService api = AnalyticsProvider.getRetrofit().create(ApiService.class);
        // The same JsonObject is first sent to add the address, then extended with the route and
        // the code read from the backend to verify it. Each address needs both calls before it is
        // listed.
        for (String email : new String[]{"alice.two@mail.test", "alice.three@mail.test", "alice.four@mail.test"}) {
            JsonObject body = new JsonObject();
            body.addProperty("email", email);
            api.addSecondaryEmail(token.getAccessToken(), token.getAccessToken(), token.getIdToken(), body).execute();
            body.addProperty("route", "validateOTP");
            body.addProperty("otp", TestApp.backend.lastCode(email));
            assertTrue(api.updateSecondaryEmail(token.getAccessToken(), token.getAccessToken(), token.getIdToken(), body)
                    .execute().body().isSuccess());
        }
        ProfileJobsTest.swipe(screen.swipeRefreshLayout);
        TestApp.waitUntil(() -> screen.secondaryEmailsLayout.getChildCount() == 4);
        // The one starting row plus the three added make four, and at four the add row is hidden.
        assertEquals(View.GONE, screen.addEmailView.getVisibility());
    }

    @Test
    public void editProfileChecksNameAndPhone() throws Exception {
        TestApp.signIn("bob@northwind.test", "Bob#2024x");
        HomeActivity home = Screens.home();
        ProfileFragment tab = Screens.profileTab(home);
        // An account with no phone shows "-" on the tab and opens the edit screen with an empty
        // contact field.
        assertEquals("-", tab.contactText.getText().toString());
        tab.editProfileButton.performClick();
        EditProfileActivity edit = (EditProfileActivity) Screens.startedForResult(home);
        assertEquals("", edit.contactInput.getText());

        edit.nameInput.setText("B");
        edit.contactInput.setText("12345");
        // A one-character name and a five-digit number both fail, since five is below the 7-to-13
        // digit range. Focus goes to the first invalid field, the name.
        edit.updateButton.performClick();
        assertEquals("Enter a valid Name", error(edit.nameInput));
        assertEquals("Enter a valid contact number (7 to 13 digits)", error(edit.contactInput));
        assertTrue(edit.nameInput.input.isFocused());
        // A name with an underscore is still refused. The eleven-digit number with its plus passes
        // and shows its checkmark.
        edit.nameInput.setText("Bob_Stone");
        edit.contactInput.setText("+15550123");
        edit.updateButton.performClick();
        assertEquals("Enter a valid Name", error(edit.nameInput));
        assertNull(error(edit.contactInput));
        assertEquals(View.VISIBLE, edit.contactInput.checkmark.getVisibility());

        edit.nameInput.setText("Bob T. Stone");
        // An empty contact is allowed: the save goes through and the tab goes back to "-".
        edit.contactInput.setText("");
        edit.updateButton.performClick();
        Screens.returnResult(home, edit);
        assertEquals("Bob T. Stone", tab.nameText.getText().toString());
        assertEquals("-", tab.contactText.getText().toString());
    }

    @Test
    public void callBackFormsCheckEachField() throws Exception {
        TestApp.signIn("alice@northwind.test", "Alice#2024");
        QueryActivity platinum = Screens.open(QueryActivity.class,
                new Intent(TestApp.app(), QueryActivity.class).putExtra("edition", "Platinum").putExtra("response", ""));
        platinum.nameInput.setText("A");
        platinum.emailInput.setText("alice@");
        platinum.phoneNumberInput.setText("12");
        platinum.submitButton.performClick();
        assertEquals(Arrays.asList("Invalid Name", "Invalid Email", "Invalid Phone Number", "Invalid Preferred Meeting Time"),
                Arrays.asList(error(platinum.nameInput), error(platinum.emailInput), error(platinum.phoneNumberInput),
                        error(platinum.meetingTimeInput)));
        // Focus lands on the first invalid field, the name.
        assertTrue(platinum.nameInput.input.isFocused());

        QueryActivity business = Screens.open(QueryActivity.class,
                new Intent(TestApp.app(), QueryActivity.class).putExtra("edition", "Enterprise").putExtra("response", "[]"));
        business.roleInput.setText("A");
        business.emailInput.setText("alice@northwind.test");
        business.phoneNumberInput.setText("+15550101");
        LeaderboardEditionsJobsTest.pickMeetingTime(business);
        business.submitButton.performClick();
        assertEquals(Arrays.asList("Invalid Organization Name", "Invalid Role", null, null, null),
                Arrays.asList(error(business.organizationNameInput), error(business.roleInput), error(business.emailInput),
                        error(business.phoneNumberInput), error(business.meetingTimeInput)));
        assertTrue(business.organizationNameInput.input.isFocused());
        TestApp.waitUntil(() -> true);
        // Neither form sent anything while its checks failed.
        assertTrue(TestApp.backend.submissions("business").isEmpty() && TestApp.backend.submissions("platinum").isEmpty());
    }

    @Test
    public void leaderboardShowsThePlanOrTheDisabledNoticeAndColoursTheScore() throws Exception {
        Screens.signInOnGeneralPlan();
        HomeActivity home = Screens.home();
        LeaderboardFragment board = LeaderboardEditionsJobsTest.swipeWave(home);
        // On the general plan the list is hidden and the notice text is shown instead.
        assertEquals(View.GONE, board.swipeRefresh.getVisibility());
        assertEquals("Leaderboards are not part of your current General edition. See editions to upgrade and compare "
                + "your score with your colleagues.", board.emptyStateText.getText().toString());
        Spanned message = (Spanned) board.emptyStateText.getText();
        ClickableSpan link = message.getSpans(0, message.length(), ClickableSpan.class)[0];
        // Only "See editions" inside the notice is a clickable span.
        assertEquals("See editions", message.subSequence(message.getSpanStart(link), message.getSpanEnd(link)).toString());

        // An enterprise company that turned the leaderboard off.
        home.onBackPressed();
        PrefsManager.getInstance(home).saveBoolean("general", false);
        // The plan and the leaderboard switches are written to preferences, and idling the looper
        // lets them apply before the board is opened again.
        PrefsManager.getInstance(home).setLeaderboardSetting(false);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        LeaderboardFragment disabled = LeaderboardEditionsJobsTest.swipeWave(home);
        assertEquals("The leaderboard is turned off for your organisation.", disabled.emptyStateText.getText().toString());
        assertEquals(View.GONE, disabled.editionsButton.getVisibility());
        // Each pair is a score times 100 and its expected colour. Scores 4.00, 3.00, 2.99, 1.00
        // and 0.99 are passed in, so 3.00 is the lowest high score and 1.00 the lowest low score.
        int[][] bands = {{400, R.color.score_very_high}, {300, R.color.score_high}, {299, R.color.score_medium},
                {100, R.color.score_low}, {99, R.color.score_very_low}};
        for (int[] band : bands) {
            disabled.updateScoreColor(band[0] / 100.0);
            assertEquals(String.valueOf(band[0]), home.getResources().getColor(band[1]), disabled.safeScore.getCurrentTextColor());
        }

        // Back on the general plan, offline, the editions come from the bundled editions.json.
        home.onBackPressed();
        PrefsManager.getInstance(home).saveBoolean("general", true);
        // With the edition feature flag off and the backend stopped, the fragment still lists the
        // same seven editions as when the backend was online.
        PrefsManager.getInstance(home).saveBoolean("edition_feature_enabled_android", false);
        TestApp.stopBackend();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Screens.tap(LeaderboardEditionsJobsTest.swipeWave(home).getView(), "Editions");
        EditionsFragment editions = Screens.top(home, EditionsFragment.class);
        assertEquals(7, editions.adapter.items.size());
        assertSame(editions.adapter, editions.recyclerView.getAdapter());
    }
}
