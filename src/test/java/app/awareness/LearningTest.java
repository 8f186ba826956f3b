package app.awareness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.garnorio.safeme_serverless_android.TestApp.find;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.text.style.RelativeSizeSpan;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.awareness.campaigns.CampaignsFragment;
import app.course.result.CourseResultFragment;
import app.quiz.PostAnswerCallback;
import app.quiz.QuizFragment;
import app.quiz.QuizResultsFragment;
import app.quiz.QuizResultsViewModel;
import app.ui.courses.CoursesFragment;
import app.results.individual.IndividualResultFragment;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.brightcove.player.event.EventType;
import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.TestApp;
import com.garnorio.safeme_serverless_android.models.CampaignResponse;
import com.garnorio.safeme_serverless_android.models.CourseDetails;
import com.garnorio.safeme_serverless_android.models.Courses;
import com.garnorio.safeme_serverless_android.models.LocalCourseResult;
import com.garnorio.safeme_serverless_android.models.PostAnswerResponse;
import com.garnorio.safeme_serverless_android.models.ScheduledCampaignResponse;
import com.garnorio.safeme_serverless_android.ui.home.HomeActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import course.details.ui.CourseDetailsBrightcoveFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * The awareness tab's jobs, each from home (signed in, behind the splash) as a user runs them:
 * campaigns, courses, a course's video, the quiz and its result and review, and the results tab;
 * then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class LearningTest {
    static final long DAY = 86400000L;

    @Before
    public void setUp() throws Exception {
        TestApp.startBackend();
    }

    @After
    public void tearDown() {
        TestApp.stopBackend();
    }

    /** Signed in, home started, the awareness tab tapped; waits until its tabs are settled. */
    static HomeActivity awareness(String email, String password) throws Exception {
        TestApp.signIn(email, password);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.bottomNavigation.findViewById(R.id.action_awareness).performClick();
        TestApp.waitUntil(() -> home.dialogFragment != null && home.dialogFragment.tabGap.getVisibility() == View.VISIBLE);
        return home;
    }

    /** Taps the page's tab, or swipes the pager to the page where its tab is not shown. */
    static View page(HomeActivity home, View tab, int index) {
        if (tab.getVisibility() == View.VISIBLE) tab.performClick();
        else home.secondaryViewPager.setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(index, home.secondaryViewPager.getCurrentItem());
        return home.dialogFragment.pagerAdapter.getItem(index).getView();
    }

    static View waitFor(View root, String text) throws InterruptedException {
        TestApp.waitUntil(() -> find(root, text) != null);
        return find(root, text);
    }

    /** Taps the text's row: the nearest view up from it that takes clicks. */
    static void tap(View root, String text) throws InterruptedException {
        View view = waitFor(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    static Fragment top(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.root);
    }

    static <T extends Fragment> T waitForTop(HomeActivity home, Class<T> type) throws InterruptedException {
        TestApp.waitUntil(() -> type.isInstance(top(home)) && top(home).isResumed());
        return type.cast(top(home));
    }

    /** A pull down on a swipe-to-refresh view, as a finger does it. */
    static void pullToRefresh(View refresh) {
        long t = SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 50, 0));
        for (int y = 70; y <= 650; y += 20) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, 650, 0));
        // The spinner's animation would end on a drawn frame and hand over to the page's
        // listener; nothing draws frames here, so the listener is called as that end does.
        assertTrue(((SwipeRefreshLayout) refresh).isRefreshing());
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A pull to refresh that cannot reach the server says so and empties the page's list. */
    static void refreshOffline(View page, String listed) throws InterruptedException {
        TestApp.stopBackend();
        pullToRefresh(page.findViewById(R.id.swipe_refresh));
        waitFor(page, string(R.string.network_error_swipe));
        assertNull(find(page, listed));
    }

    /** Draws the view as the screen does for one frame. */
    static void draw(View view) {
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    static int drawableOf(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    static String string(int id) {
        return TestApp.app().getString(id);
    }

    @Test
    public void campaigns() throws Exception {
        HomeActivity home = awareness("alice@northwind.test", "Alice#2024");
        AwarenessFragment tabs = home.dialogFragment;
        // The settings show Campaigns or Required, never both, and the one shown starts selected.
        boolean campaignsShown = tabs.campaignsTab.getVisibility() == View.VISIBLE;
        assertNotEquals(campaignsShown, tabs.requiredTab.getVisibility() == View.VISIBLE);
        assertEquals(campaignsShown ? 0 : 1, home.secondaryViewPager.getCurrentItem());

        View page = page(home, tabs.campaignsTab, 0);
        View card = (View) waitFor(page, "Security Essentials").getParent();
        // Ends 30 days after the seed's start: 29 whole days are left; 2 of 3 courses passed.
        assertEquals("29", ((TextView) card.findViewById(R.id.days_tv)).getText().toString());
        assertEquals("2", ((TextView) card.findViewById(R.id.passed)).getText().toString());
        assertEquals("0", ((TextView) card.findViewById(R.id.failed)).getText().toString());
        assertEquals("1", ((TextView) card.findViewById(R.id.remaining)).getText().toString());
        assertNull(find(page, "Safe browsing on public Wi-Fi"));
        tap(page, "Security Essentials");
        waitFor(page, "Safe browsing on public Wi-Fi");
        assertNotNull(find(page, "Spotting phishing emails"));
        // Scheduled: starts in 10 days.
        List<String> texts = TestApp.texts(page);
        int scheduled = texts.indexOf("Data Protection Month");
        assertEquals("2", texts.get(scheduled + 1));
        assertEquals(DateFormat.format("dd MMM, yyyy", System.currentTimeMillis() + 10 * DAY).toString(), texts.get(scheduled + 2));

        refreshOffline(page, "Security Essentials");

        // A company with no campaigns: the empty message.
        TestApp.startBackend();
        HomeActivity other = awareness("gina@fabrikam.test", "Gina#2024");
        waitFor(page(other, other.dialogFragment.campaignsTab, 0), string(R.string.no_campaign_message));
    }

    @Test
    public void courses() throws Exception {
        HomeActivity home = awareness("alice@northwind.test", "Alice#2024");
        View required = page(home, home.dialogFragment.requiredTab, 1);
        waitFor(required, "Strong passwords and MFA");
        assertEquals("2", ((TextView) required.findViewById(R.id.course_count)).getText().toString());
        assertNull(find(required, "Safe browsing on public Wi-Fi"));

        View all = page(home, home.dialogFragment.allCoursesTab, 2);
        waitFor(all, "Safe browsing on public Wi-Fi");
        assertEquals("4", ((TextView) all.findViewById(R.id.course_count)).getText().toString());
        ((TextView) all.findViewById(R.id.search)).setText("wi-fi");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNull(find(all, "Strong passwords and MFA"));
        assertNotNull(find(all, "Safe browsing on public Wi-Fi"));
        assertEquals("1", ((TextView) all.findViewById(R.id.course_count)).getText().toString());
        all.findViewById(R.id.clear_search).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("4", ((TextView) all.findViewById(R.id.course_count)).getText().toString());

        // A course opened and left: the same tab again, its list with its cards.
        tap(all, "Safe browsing on public Wi-Fi");
        waitForTop(home, CourseDetailsBrightcoveFragment.class);
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.action_awareness, home.bottomNavigation.getSelectedItemId());
        assertEquals(2, home.secondaryViewPager.getCurrentItem());
        assertNotNull(find(home.dialogFragment.pagerAdapter.getItem(2).getView(), "Strong passwords and MFA"));
        // The page's view made again shows the same list.
        CoursesFragment listed = (CoursesFragment) home.dialogFragment.pagerAdapter.getItem(2);
        remake(listed);
        // The search text is given back to the new view, and its filter runs after the pause.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertSame(listed.adapter, listed.recyclerView.getAdapter());
        waitFor(listed.getView(), "Strong passwords and MFA");

        refreshOffline(listed.getView(), "Strong passwords and MFA");

        TestApp.startBackend();
        // No token to be had: the load ends.
        AWSMobileClient.getInstance().signOut();
        listed.viewModel.loadCourses(home);
        TestApp.waitUntil(() -> !listed.viewModel.loading.getValue());
        assertEquals(View.GONE, listed.progressBar.getVisibility());
        // A company with no courses yet: the empty message.
        HomeActivity other = awareness("ivan@litware.test", "Ivan#2024");
        waitFor(page(other, other.dialogFragment.allCoursesTab, 2), string(R.string.no_courses_message));
    }

    @Test
    public void courseDetailsAndVideo() throws Exception {
        HomeActivity home = awareness("alice@northwind.test", "Alice#2024");
        tap(page(home, home.dialogFragment.allCoursesTab, 2), "Safe browsing on public Wi-Fi");
        CourseDetailsBrightcoveFragment details = waitForTop(home, CourseDetailsBrightcoveFragment.class);
        waitFor(details.getView(), "Staying safe on networks you do not control.");
        // The video view shows the course's video (the stand-in player names it).
        waitFor(details.videoView, "vid3");
        assertEquals(details.videoView, home.videoView);
        assertEquals(View.GONE, details.getView().findViewById(R.id.level).getVisibility());
        Pair<String, Bundle> opened = FirebaseAnalytics.getInstance(home).getLoggedEventsForTest().stream()
                .filter(e -> e.first.equals("open_course")).findFirst().get();
        assertEquals("all_courses", opened.second.getString("top_tab"));
        assertEquals("crs3", opened.second.getString("course_id"));

        // The player's full-screen button; back leaves full screen first, then the course.
        home.videoView.getEventEmitter().emit(EventType.ENTER_FULL_SCREEN);
        assertTrue(home.videoView.isFullScreen());
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(details.videoView.isFullScreen());
        assertEquals(details, top(home));
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(top(home) instanceof CourseDetailsBrightcoveFragment);
        assertNull(home.videoView);
    }

    @Test
    public void quiz() throws Exception {
        HomeActivity home = awareness("bob@northwind.test", "Bob#2024x");
        tap(page(home, home.dialogFragment.allCoursesTab, 2), "Strong passwords and MFA");
        CourseDetailsBrightcoveFragment details = waitForTop(home, CourseDetailsBrightcoveFragment.class);
        TestApp.waitUntil(() -> details.quizButton.isEnabled());
        details.quizButton.performClick();
        QuizFragment quiz = waitForTop(home, QuizFragment.class);
        RecyclerView answers = quiz.getView().findViewById(R.id.answers);
        // One question at a time; Next waits for a pick; the last question's button submits.
        String[] questions = {"Which password is strongest?", "Reusing one password on many sites is",
                "Multi-factor authentication protects you when"};
        for (int i = 0; i < 3; i++) {
            assertEquals(questions[i], quiz.questionTitle.getText().toString());
            assertEquals(i == 2 ? "Submit" : "Next", quiz.nextButton.getText().toString());
            assertFalse(quiz.nextButton.isEnabled());
            shadowOf(Looper.getMainLooper()).idle();
            answers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.answer_container).performClick();
            if (i < 2) quiz.nextButton.performClick();
        }
        // Back from the last question shows the one before with its pick, ready to go on.
        home.onBackPressed();
        assertEquals(questions[1], quiz.questionTitle.getText().toString());
        assertEquals("Next", quiz.nextButton.getText().toString());
        quiz.nextButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        answers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.answer_container).performClick();
        quiz.nextButton.performClick();

        // Only the third pick is right: 1 of 3 is under the 80% pass mark.
        CourseResultFragment result = waitForTop(home, CourseResultFragment.class);
        View screen = result.getView();
        assertEquals("1/3", result.scoreView.getText().toString());
        assertEquals(string(R.string.ooops), result.mainMessageView.getText().toString());
        assertEquals(R.drawable.img_test_failed, shadowOf(result.resultImage.getDrawable()).getCreatedFromResId());
        assertTrue(result.infoMessageView.getText().toString().endsWith("Strong passwords and MFA"));

        // The answers review: the pick and the right answer marked, the others dimmed.
        screen.findViewById(R.id.results_shadow).performClick();
        QuizResultsFragment review = waitForTop(home, QuizResultsFragment.class);
        View reviewScreen = review.getView();
        waitFor(reviewScreen, "Summer2024");
        RecyclerView options = reviewScreen.findViewById(R.id.answers);
        assertEquals(R.drawable.wrong_answer_border, drawableOf(options.getChildAt(0).findViewById(R.id.answer_container)));
        assertEquals(R.drawable.corrent_answer_border, drawableOf(options.getChildAt(1).findViewById(R.id.answer_container)));
        assertEquals(0.5f, options.getChildAt(2).findViewById(R.id.answer_container).getAlpha(), 0);
        RecyclerView numbers = reviewScreen.findViewById(R.id.number_recycler);
        assertEquals(R.drawable.ic_wrong_answer_indicator, shadowOf(((ImageView) numbers.getChildAt(0)
                .findViewById(R.id.question_number_indicator)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_correct_answer_indicator, shadowOf(((ImageView) numbers.getChildAt(2)
                .findViewById(R.id.question_number_indicator)).getDrawable()).getCreatedFromResId());
        home.onBackPressed();
        result = waitForTop(home, CourseResultFragment.class);

        // The wave: drawn as the screen draws it, its bubble dragged up to the next course Bob has
        // not attempted.
        assertEquals("Social engineering by phone", result.nextCourseTitle.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View wave = result.waveView;
        draw(wave);
        // A touch in the bottom band beside the bubble starts a drag; let go there, it rests.
        assertTrue(wave.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, wave.getHeight() - 1, 0)));
        wave.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, wave.getHeight() - 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(top(home) instanceof CourseResultFragment);
        long t = SystemClock.uptimeMillis();
        float x = wave.getWidth() / 2f;
        wave.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, wave.getHeight() - 30, 0));
        wave.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, wave.getHeight() / 2f, 0));
        wave.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, wave.getHeight() / 8f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        CourseDetailsBrightcoveFragment next = waitForTop(home, CourseDetailsBrightcoveFragment.class);
        assertEquals("crs5", next.courseId);

        // Back on a quiz's first question asks before leaving it.
        TestApp.waitUntil(() -> next.quizButton.isEnabled());
        next.quizButton.performClick();
        waitForTop(home, QuizFragment.class);
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment ask = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("a");
        View dialog = ask.getDialog().getWindow().getDecorView();
        assertNotNull(find(dialog, "Are you sure you want to Exit the Quiz?"));
        assertTrue(top(home) instanceof QuizFragment);
        tap(dialog, "Yes");
        assertEquals(next, waitForTop(home, CourseDetailsBrightcoveFragment.class));

        // Back leaves the course for the tab it was opened from, and Results lists the course done.
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, home.secondaryViewPager.getCurrentItem());
        waitFor(page(home, home.dialogFragment.resultsTab, 3), "Strong passwords and MFA");
    }

    @Test
    public void results() throws Exception {
        HomeActivity home = awareness("alice@northwind.test", "Alice#2024");
        View page = page(home, home.dialogFragment.resultsTab, 3);
        // Attempted courses only: not the one Alice has not attempted.
        waitFor(page, "Social engineering by phone");
        assertNotNull(find(page, "Spotting phishing emails"));
        assertNull(find(page, "Safe browsing on public Wi-Fi"));
        // The completed campaign (1 of its 2 courses passed, 1 failed), listed where the settings
        // show campaigns.
        IndividualResultFragment results = (IndividualResultFragment) home.dialogFragment.pagerAdapter.getItem(3);
        TestApp.waitUntil(() -> results.campaigns.size() == 1);
        assertEquals("Onboarding Basics", results.campaigns.get(0).getCampaignName());
        if (Boolean.TRUE.equals(home.viewModel.noCampaigns.getValue())) {
            assertEquals(View.GONE, results.campaignList.getVisibility());
        } else {
            View row = (View) waitFor(page, "Onboarding Basics").getParent();
            assertEquals("1", ((TextView) row.findViewById(R.id.passed)).getText().toString());
            assertEquals("1", ((TextView) row.findViewById(R.id.failed)).getText().toString());
            assertEquals("0", ((TextView) row.findViewById(R.id.remaining)).getText().toString());
        }

        // A course opens its answers review: Alice missed the second question.
        tap(page, "Social engineering by phone");
        QuizResultsFragment review = waitForTop(home, QuizResultsFragment.class);
        RecyclerView numbers = review.getView().findViewById(R.id.number_recycler);
        TestApp.waitUntil(() -> numbers.getChildCount() == 2);
        assertEquals(R.drawable.ic_correct_answer_indicator, shadowOf(((ImageView) numbers.getChildAt(0)
                .findViewById(R.id.question_number_indicator)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_wrong_answer_indicator, shadowOf(((ImageView) numbers.getChildAt(1)
                .findViewById(R.id.question_number_indicator)).getDrawable()).getCreatedFromResId());
        // A course with no questions shows the empty state.
        review.viewModel.courses.setValue(new Courses("crs9", "1", "Clean desks", "Passed", "Required", new ArrayList<>(), "0", "0"));
        assertEquals(View.VISIBLE, review.emptyState.getVisibility());
        // Made again by the framework (after the process was ended): the same course's answers.
        home.onBackPressed();
        QuizResultsFragment again = (QuizResultsFragment) home.getSupportFragmentManager().getFragmentFactory()
                .instantiate(getClass().getClassLoader(), QuizResultsFragment.class.getName());
        again.setArguments(review.getArguments());
        home.addFragment(again);
        RecyclerView remade = waitForTop(home, QuizResultsFragment.class).getView().findViewById(R.id.number_recycler);
        TestApp.waitUntil(() -> remade.getChildCount() == 2);

        // The results page's view made again shows both lists.
        remake(results);
        assertSame(results.coursesAdapter, results.coursesList.getAdapter());
        assertSame(results.campaignAdapter, results.campaignList.getAdapter());
    }

    /** The fragment's view destroyed and made again, the fragment kept. */
    static void remake(Fragment fragment) {
        fragment.getParentFragmentManager().beginTransaction().detach(fragment).commitNow();
        fragment.getParentFragmentManager().beginTransaction().attach(fragment).commitNow();
    }

    /* ---- The rules the jobs rest on: the pass mark, days left, the orders, the search ---- */

    /** The answers the server marked, as the quiz's submit hands them on. */
    static LocalCourseResult scored(String marks) {
        QuizResultsViewModel model = new QuizResultsViewModel();
        PostAnswerResponse body = new Gson().fromJson("{\"data\": [" + marks + "]}", PostAnswerResponse.class);
        new PostAnswerCallback(model).onResponse(null, Response.success(body));
        return model.result.getValue();
    }

    static CourseResultFragment showResult(HomeActivity home, int correct, int total) throws InterruptedException {
        CourseDetails course = new Gson().fromJson("{\"id\": \"crs9\", \"title\": \"Clean desks\", \"quiz\": []}", CourseDetails.class);
        home.addFragment(new CourseResultFragment(course, new LocalCourseResult(correct, total, false)));
        return waitForTop(home, CourseResultFragment.class);
    }

    @Test
    public void passMarkIsEightyPercent() throws Exception {
        LocalCourseResult fourOfFive = scored("{\"correct\": true}, {\"correct\": true}, {\"correct\": false}, "
                + "{\"correct\": true}, {\"correct\": true}");
        assertEquals(4, (int) fourOfFive.getCorrect());
        assertEquals(5, (int) fourOfFive.getTotal());
        assertTrue(fourOfFive.isPassed());
        assertFalse(scored("{\"correct\": true}, {\"correct\": false}, {\"correct\": true}, {\"correct\": true}").isPassed());
        assertFalse(scored("").isPassed());

        // The result screen: 10 of 12 passes, the whole "/12" is shrunk; 3 of 4 fails.
        HomeActivity home = awareness("alice@northwind.test", "Alice#2024");
        CourseResultFragment passed = showResult(home, 10, 12);
        assertEquals(string(R.string.congratulations), passed.mainMessageView.getText().toString());
        assertEquals(R.drawable.img_test_passed, shadowOf(passed.resultImage.getDrawable()).getCreatedFromResId());
        Spanned score = (Spanned) passed.scoreView.getText();
        assertEquals("10/12", score.toString());
        RelativeSizeSpan[] small = score.getSpans(0, score.length(), RelativeSizeSpan.class);
        assertEquals(1, small.length);
        assertEquals(2, score.getSpanStart(small[0]));
        assertEquals(5, score.getSpanEnd(small[0]));
        CourseResultFragment failed = showResult(home, 3, 4);
        assertEquals(string(R.string.ooops), failed.mainMessageView.getText().toString());
        assertEquals(R.drawable.img_test_failed, shadowOf(failed.resultImage.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void daysLeftAndOrders() throws Exception {
        HomeActivity home = awareness("gina@fabrikam.test", "Gina#2024");
        View page = page(home, home.dialogFragment.campaignsTab, 0);
        waitFor(page, string(R.string.no_campaign_message));
        CampaignsFragment campaigns = (CampaignsFragment) home.dialogFragment.pagerAdapter.getItem(0);
        long open = campaigns.openTime;
        // Whole days left, cut down; the soonest end first; more than 30 shows as 30+.
        campaigns.viewModel.campaignResponse.setValue(new Gson().fromJson("{\"data\": ["
                + campaign("Long", open - 5 * DAY, open + 40 * DAY + DAY / 2) + ", "
                + campaign("Short", open - 5 * DAY, open + 2 * DAY + DAY / 2) + ", "
                + campaign("Middle", open - 5 * DAY, open + 10 * DAY + DAY / 5) + "]}", CampaignResponse.class));
        // Scheduled: the soonest start first.
        campaigns.viewModel.scheduledResponse.setValue(new Gson().fromJson("{\"data\": ["
                + campaign("Autumn", open + 20 * DAY, open + 50 * DAY) + ", "
                + campaign("Spring", open + 3 * DAY, open + 30 * DAY) + "]}", ScheduledCampaignResponse.class));
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = TestApp.texts(page);
        assertEquals(List.of("2", "Short", "10", "Middle", "30+", "Long"), List.of(texts.get(0), texts.get(1),
                texts.get(5), texts.get(6), texts.get(10), texts.get(11)));
        assertTrue(texts.indexOf("Spring") < texts.indexOf("Autumn"));
        assertEquals(View.GONE, campaigns.emptyState.getVisibility());
    }

    static String campaign(String name, long start, long end) {
        return "{\"id\": \"" + name + "\", \"name\": \"" + name + "\", \"totalCourse\": 3, \"passedCourses\": 1, "
                + "\"failedCourses\": 1, \"startDate\": " + start + ", \"endDate\": " + end + "}";
    }

    @Test
    public void searchMatchesTitlesLiterallyAfterTyping() throws Exception {
        HomeActivity home = awareness("alice@northwind.test", "Alice#2024");
        View all = page(home, home.dialogFragment.allCoursesTab, 2);
        waitFor(all, "Safe browsing on public Wi-Fi");
        TextView search = all.findViewById(R.id.search);
        TextView count = all.findViewById(R.id.course_count);
        // The list waits until typing has stopped (200 ms); case does not matter.
        search.setText("PHISH");
        assertEquals("4", count.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("1", count.getText().toString());
        assertEquals("  Course", ((TextView) all.findViewById(R.id.course_text)).getText().toString());
        assertTrue(find(all, "Spotting phishing emails") != null);
        // The text is matched as written, not as a pattern.
        search.setText(".");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("0", count.getText().toString());
        assertNotNull(find(all, string(R.string.ln_no_matching_courses)));

        // On the Required page the search stays within the required courses.
        View required = page(home, home.dialogFragment.requiredTab, 1);
        ((TextView) required.findViewById(R.id.search)).setText("wi-fi");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("0", ((TextView) required.findViewById(R.id.course_count)).getText().toString());
        assertNull(find(required, "Safe browsing on public Wi-Fi"));
    }
}
