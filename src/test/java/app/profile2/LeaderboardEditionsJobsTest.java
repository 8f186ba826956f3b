/*
 * Robolectric screen tests that drive the leaderboard, the editions list and the sales call-back
 * forms through their real views, then read what reached the fake backend through TestApp.backend.
 * Each test signs in first, since Screens.home() and the screens it leads to read the stored
 * session. The two static helpers are also used by ProfileRulesTest: swipeWave opens the board
 * without a real gesture, and pickMeetingTime fills the form's meeting-time field through its two
 * pickers.
 */
package app.profile2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import app.leaderboard.LeaderboardFragment;
import app.network.ApiService;
import app.network.DynamicUrlService;
import app.prefs.PrefsManager;
import app.quiz.QuestionnaireFragment;
import app.util.AnalyticsProvider;

import com.garnorio.safeme_serverless_android.TestApp;
import com.garnorio.safeme_serverless_android.ui.Quiz.QueryActivity;
import com.garnorio.safeme_serverless_android.ui.home.HomeActivity;

import net.openid.appauth.AuthState;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.util.List;

import editions.EditionsFragment;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/** The leaderboard (from the dashboard's wave), the editions and the upgrade and sales-lead forms. */
public class LeaderboardEditionsJobsTest extends ScreenTestBase {
    /** The wave swiped off the dashboard: its gesture ends in the listener's onFinished. */
    static LeaderboardFragment swipeWave(HomeActivity home) throws Exception {
        // Firing the listener stands in for the finished slide. Screens.top is then asked for the
        // topmost fragment as a LeaderboardFragment, so the board must already be on top once
        // onFinished returns.
        Screens.homeFragment(home).waveView.slideSwitchListener.onFinished();
        return Screens.top(home, LeaderboardFragment.class);
    }

    /** Picks the date and time the pickers offer first, as a user tapping OK twice. */
    static void pickMeetingTime(QueryActivity form) throws Exception {
        // The tap opens the first picker. Each pass presses OK on whichever dialog is latest, so
        // pass one confirms the date and pass two the time that the first OK brings up.
        form.findViewById(com.garnorio.safeme_serverless_android.R.id.type_view).performClick();
        for (int picker = 0; picker < 2; picker++) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The condition is already true, so this serves only as a pause between the two
            // dialogs. It lets the second picker become the latest dialog before the loop reads it
            // again.
            TestApp.waitUntil(() -> true);
        }
    }

    /**
     * The uploaded picture is 64 pixels wide, which tells it apart from any placeholder, so the
     * board's photo width shows the board fetched that upload.
     */
    @Test
    public void leaderboardListsTheCompanyWithOwnRankScoreAndPhoto() throws Exception {
        // The SSO user's company uses the leaderboard, unlike the general-plan account that
        // ProfileRulesTest uses for the disabled notice.
        Screens.ssoSignIn("dana@contoso.test");
        // Dana's picture, uploaded from another device.
        AuthState session = PrefsManager.getInstance(TestApp.app()).getAuthState();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The upload takes two steps: putS3Object returns a presigned address in its data field,
        // and the PNG bytes are then posted to that address. The access token is passed twice, as
        // in every ApiService call in these tests.
        String url = AnalyticsProvider.getRetrofit().create(ApiService.class).putS3Object(session.getAccessToken(),
                session.getAccessToken(), session.getIdToken(), "ZGHzLMMna148u6QsIkDqy2O=").execute().body().getData();
        assertTrue(AnalyticsProvider.getRetrofit().create(DynamicUrlService.class)
                .postUrl(url, RequestBody.create(MediaType.parse("image/png"), png.toByteArray())).execute().isSuccessful());

        HomeActivity home = Screens.home();
        // Off the general plan, the wave leads to the ranked board rather than to the plan notice.
        assertFalse(PrefsManager.getInstance(home).isGeneralEnabled());
        LeaderboardFragment board = swipeWave(home);
        // The test waits for three separate loads: the picture at its 64-pixel width, the spinner
        // hidden and the rating filled in. Any one of them can finish last.
        TestApp.waitUntil(() -> board.photo.getDrawable().getIntrinsicWidth() == 64 && board.progressBar.getVisibility() == View.GONE
                && board.rating.getText().length() > 0);
        assertEquals("Dana Reyes", board.name.getText().toString());
        assertEquals("1", board.rating.getText().toString());
        // The score text is the view model's value formatted to two places, so a score of 3.456
        // shows as "3.46".
        assertEquals(String.format("%.2f", board.viewModel.rank.getValue().getSafeMeScore()), board.safeScore.getText().toString());
        List<String> shown = TestApp.texts(board.recyclerView);
        // The list holds only this company's people. The password user from the other company must
        // be missing from it.
        assertTrue(shown.toString(), shown.contains("Dana Reyes") && shown.contains("Frank Ito"));
        assertFalse(shown.contains("Alice Walker"));
        assertEquals(View.GONE, board.emptyState.getVisibility());
    }

    @Test
    public void editionsUpgradeOpensTheQuestionnaireWhoseAnswersReachSales() throws Exception {
        String email = Screens.signInOnGeneralPlan();
        HomeActivity home = Screens.home();
        ProfileFragment tab = Screens.profileTab(home);
        Screens.tap(tab.getView(), "Editions");
        EditionsFragment editions = Screens.top(home, EditionsFragment.class);
        // The wait is needed because the seven edition rows arrive asynchronously, after the
        // fragment is on top.
        TestApp.waitUntil(() -> editions.adapter.items.size() == 7);
        assertTrue(TestApp.texts(editions.recyclerView).contains("Video courses and quizzes"));
        assertNotNull(editions.basicLayout.getBackground());

        // The general plan's upgrade is the sales questionnaire; back from it finds the plans as they were.
        Screens.tap(editions.getView(), "Upgrade");
        QuestionnaireFragment upgrade = Screens.top(home, QuestionnaireFragment.class);
        // The upgrade flag is what tells this questionnaire apart from the business-lead one
        // opened from the profile, where it is false.
        assertTrue(upgrade.upgrade);
        assertTrue(TestApp.texts(upgrade.getView()).contains("Upgrade your plan"));
        home.onBackPressed();
        // Leaving the questionnaire asks for confirmation, and it only pops after the Yes button
        // is tapped.
        Screens.tap(Screens.dialog(home, "Yes"), "Yes");
        // The editions fragment is expected to be the same instance, with its loaded items and
        // adapter still in place rather than rebuilt.
        assertSame(editions, Screens.top(home, EditionsFragment.class));
        TestApp.waitUntil(() -> editions.progressBar.getVisibility() == View.GONE);
        assertEquals(7, editions.adapter.items.size());
        assertSame(editions.adapter, editions.recyclerView.getAdapter());

        // The profile's business-lead row: the questionnaire, then the call-back form.
        home.onBackPressed();
        Screens.tap(Screens.profileTab(home).getView(), "Get SAFE Me for your business");
        QuestionnaireFragment lead = Screens.top(home, QuestionnaireFragment.class);
        assertFalse(lead.upgrade);
        // The first question is answered by its own label. Each later question takes a Next tap
        // and then its first option, so with three questions the taps are: answer, Next, answer,
        // Next, answer.
        Screens.tap(lead.getView(), "51 to 250");
        for (int i = 1; i < lead.questions.size(); i++) {
            Screens.tap(lead.getView(), "Next");
            Screens.tap(lead.getView(), lead.questions.get(i).getOptions().get(0).getText());
        }
        // Continue starts the call-back form for a result, and the form comes back to the home
        // activity through Screens.returnResult.
        Screens.tap(lead.getView(), "Continue");
        QueryActivity form = (QueryActivity) Screens.startedForResult(home);
        assertEquals(email, form.emailInput.getText());
        form.organizationNameInput.setText("Example Traders");
        form.roleInput.setText("Analyst");
        form.phoneNumberInput.setText("+15550101");
        pickMeetingTime(form);
        form.submitButton.performClick();
        Screens.tap(Screens.dialog(form, "Thank you!"), "OK");
        Screens.returnResult(home, form);
        // Once the form's result is delivered, the questionnaire is no longer the top fragment.
        assertFalse(Screens.top(home, androidx.fragment.app.Fragment.class) instanceof QuestionnaireFragment);
        List<String> sent = TestApp.backend.submissions("business");
        assertEquals(1, sent.size());
        // The single business submission carries both the questionnaire answer and the form's
        // labelled fields.
        assertTrue(sent.get(0), sent.get(0).contains("51 to 250") && sent.get(0).contains("Organization Name: Example Traders"));

        // The call-back form opened with no earlier answers sends its own.
        QueryActivity direct = Screens.open(QueryActivity.class, new Intent(TestApp.app(), QueryActivity.class).putExtra("edition", "Enterprise"));
        // Opened straight with only an edition extra, the form has no email filled in, so the test
        // types every field itself.
        direct.organizationNameInput.setText("Example Traders");
        direct.roleInput.setText("Analyst");
        direct.emailInput.setText(email);
        direct.phoneNumberInput.setText("+15550101");
        pickMeetingTime(direct);
        direct.submitButton.performClick();
        Screens.tap(Screens.dialog(direct, "Thank you!"), "OK");
        // Two are expected: the lead sent earlier plus this one.
        assertEquals(2, TestApp.backend.submissions("business").size());
    }

    /**
     * For a user already past the general plan, Upgrade skips the questionnaire and opens the
     * platinum form with a plain start, not a start for a result.
     */
    @Test
    public void editionsUpgradeBeyondTheGeneralPlanRequestsAPlatinumCallBack() throws Exception {
        Screens.ssoSignIn("dana@contoso.test");
        HomeActivity home = Screens.home();
        Screens.tap(Screens.profileTab(home).getView(), "Editions");
        EditionsFragment editions = Screens.top(home, EditionsFragment.class);
        assertNotNull(editions.enterpriseLayout.getBackground());
        Screens.tap(editions.getView(), "Upgrade");
        QueryActivity form = (QueryActivity) Screens.started(home);
        assertTrue(form.isPlatinum);
        // The platinum form comes prefilled with the signed-in user's name, so only the phone
        // number and the meeting time are entered.
        assertEquals("Dana Reyes", form.nameInput.getText());
        form.phoneNumberInput.setText("+15550177");
        pickMeetingTime(form);
        form.submitButton.performClick();
        Screens.tap(Screens.dialog(form, "Thank you!"), "OK");
        // The form sets RESULT_OK only after the thank-you dialog is dismissed with OK.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        List<String> sent = TestApp.backend.submissions("platinum");
        assertEquals(1, sent.size());
        assertTrue(sent.get(0), sent.get(0).contains("dana@contoso.test") && sent.get(0).contains("+15550177"));
    }
}
