/*
 * Robolectric tests that drive HomeActivity, the signed-in home screen, against the backend that
 * TestApp starts. setUp prepares the device before any activity exists: the backend, a signed
 * install, a fixed ANDROID_ID and an activity that answers the security settings intent. home()
 * then signs in and builds the activity, and stores its controller in the static field that one
 * test later drives through a pause and resume. The helpers tap bottom-bar items, find pager pages
 * by their fragment tags and send touches. Each of them idles or advances the main looper by hand.
 * The tests check the views, the shared preferences, the toasts and notifications, and what the
 * backend recorded.
 */
package com.garnorio.safeme_serverless_android.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.awareness.AwarenessFragment;
import app.awareness.campaigns.CampaignsFragment;
import app.campaign.dashboard.DashboardFragment;
import app.campaign.ui.BreachViewHolder;
import app.device.details.ControlDetailsFragment;
import app.device.tabs.DeviceFragment;
import app.home.HomeFragment;
import app.prefs.PrefsManager;
import app.prefs.SetupInstructions;
import app.scoreinfo.ScoreInfoFragment;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.TestApp;
import com.garnorio.safeme_serverless_android.models.CoursesResponse;
import com.garnorio.safeme_serverless_android.models.ScoreItem;
import com.garnorio.safeme_serverless_android.network_utils.MyFirebaseMessagingService;
import com.garnorio.safeme_serverless_android.ui.Main.MainActivity;
import com.garnorio.safeme_serverless_android.ui.graph.DragLineChart;
import com.garnorio.safeme_serverless_android.ui.wave_transition.WaveView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jalviza.ExternalFragment;
import ui.swipe.wave.BaseWaveHandle;
import jalviza.JalviZaFragment;

/** The home screen's jobs, signed in and started behind the splash. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Written into Settings.Secure.ANDROID_ID in setUp; deviceControlsDetailsAndReport looks up
     * the uploaded report in the backend under this same key, so the two uses must stay equal.
     */
    static final String DEVICE_ID = "5a1e0c7d9f3b2e41";
    /**
     * Set by every home() call, so the breaches test's second sign-in replaces it;
     * deviceControlsDetailsAndReport uses it to drive the activity's lifecycle.
     */
    static ActivityController<HomeActivity> controller;

    /** The device as the host gives it: an id, a signed app, a system settings screen. */
    @Before
    public void setUp() throws Exception {
        // The backend must run before home() signs in; the dashboard test stops and restarts it
        // mid-test, and tearDown stops it after every test.
        TestApp.startBackend();
        TestApp.installSigned();
        Settings.Secure.putString(TestApp.app().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        // Robolectric's package manager resolves only what is added to it, so without this entry
        // nothing would answer ACTION_SECURITY_SETTINGS; the device test expects the details'
        // settings button to be shown and to start this intent.
        ResolveInfo settingsApp = new ResolveInfo();
        settingsApp.activityInfo = new ActivityInfo();
        settingsApp.activityInfo.packageName = "com.android.settings";
        settingsApp.activityInfo.name = "SecuritySettings";
        shadowOf(TestApp.app().getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_SECURITY_SETTINGS), settingsApp);
    }

    @After
    public void tearDown() {
        TestApp.stopBackend();
    }

    /** Signs in and opens home with the launch intent's extras, once the settings are applied. */
    static HomeActivity home(String email, String password, Intent launch) throws Exception {
        // Signing in first means the activity is created with a session already in place rather
        // than one obtained later.
        TestApp.signIn(email, password);
        // setup() takes the activity through create, start, postCreate, resume and visible, so its
        // views exist when this returns.
        controller = Robolectric.buildActivity(HomeActivity.class, launch).setup();
        HomeActivity home = controller.get();
        // A non-null exposureEnabled marks the settings load as finished; the callers read
        // settings-driven state, such as the External tab's visibility, right after this returns.
        TestApp.waitUntil(() -> home.viewModel.exposureEnabled.getValue() != null);
        return home;
    }

    /** Moves the clock (the dashboard's score spin re-posts itself, so never run all tasks). */
    static void advance(long ms) {
        // idleFor runs the tasks that fall due within the given time and moves the clock forward
        // by that much; advance(1000), for example, runs everything posted with a delay of up to
        // one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * The click goes to the menu item's own view, and idle() then runs the page change and
     * fragment work that the click posts.
     */
    static void tap(HomeActivity home, int item) {
        home.bottomNavigation.findViewById(item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page's fragment as the pager shows it (a view made again after a sub-screen keeps the pages). */
    static Fragment page(HomeActivity home, int page) {
        // R.id.root holds the fragment that hosts the view pager; it is looked up again on every
        // call, because a sub-screen can replace it.
        return page(home.getSupportFragmentManager().findFragmentById(R.id.root), R.id.view_pager, page);
    }

    static Fragment page(Fragment host, int pager, int page) {
        // "android:switcher:<pager id>:<position>" is the tag that the androidx
        // FragmentPagerAdapter gives its pages; the result is null for a page the adapter has not
        // made yet.
        return host.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager + ":" + page);
    }

    static void touch(View view, int action, float x, float y) {
        // The arguments are down time 0, event time now, the action, the coordinates and no meta
        // state; idle() then lets the view's posted reactions run.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsSettingsBackAndBreachLink() throws Exception {
        // The launch intent carries a breach's documentId extra, which is expected to move the
        // pager to the External page once its delay has run.
        HomeActivity home = home("alice@northwind.test", "Alice#2024",
                new Intent(TestApp.app(), HomeActivity.class).putExtra("documentId", "br2"));
        PrefsManager prefs = PrefsManager.getInstance(home);
        // After the settings load, the flags in "mysharedpref" are: exposure on, general plan off,
        // leaderboard on; the exposure flag is the one that keeps the External tab in the menu.
        assertTrue(prefs.context.getSharedPreferences("mysharedpref", 0).getBoolean("exposure_settings", false));
        assertFalse(prefs.isGeneralEnabled());
        assertTrue(prefs.context.getSharedPreferences("mysharedpref", 0).getBoolean("leaderboardsetting", false));
        assertTrue(home.bottomNavigation.getMenu().findItem(R.id.action_external).isVisible());
        // The tab icons are tinted with the text colour.
        ImageView icon = (ImageView) ((ViewGroup) home.bottomNavigation.findViewById(R.id.bottom_nav_item_root)).getChildAt(0);
        assertEquals(new PorterDuffColorFilter(home.getResources().getColor(R.color.input_text_color), PorterDuff.Mode.SRC_ATOP),
                icon.getColorFilter());
        // With the general plan off, Awareness shows the Campaigns tab and hides the Required tab;
        // the general account later in breachesRemediationPlanAndDisabled shows the reverse.
        AwarenessFragment awareness = (AwarenessFragment) page(home, 1);
        assertEquals(View.VISIBLE, awareness.campaignsTab.getVisibility());
        assertEquals(View.GONE, awareness.requiredTab.getVisibility());

        // The jump to the breach page is posted with a delay, so the pager is only checked after a
        // second of looper time.
        advance(1000);
        assertEquals(3, home.viewPager.getCurrentItem());
        assertEquals(R.id.action_external, home.bottomNavigation.getSelectedItemId());

        // The order of the items is the order of the pages, so tapping items[i] must leave the
        // pager on page i, from 0 to 4.
        int[] items = {R.id.action_dashboard, R.id.action_awareness, R.id.action_device, R.id.action_external, R.id.action_profile};
        for (int page = 0; page < items.length; page++) {
            tap(home, items[page]);
            assertEquals(page, home.viewPager.getCurrentItem());
        }
        // On the dashboard the wave takes a touch at the right edge as the start of a drag; let go
        // there, it rests.
        tap(home, R.id.action_dashboard);
        View wave = ((HomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.root)).waveView;
        // edge is the last pixel column of the wave view, where a drag starts; middle is half of
        // its height.
        float edge = wave.getWidth() - 1, middle = wave.getHeight() / 2f;
        // The touch is sent directly rather than through touch() because the returned true,
        // meaning that the wave took the DOWN, is itself what is checked.
        assertTrue(wave.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, edge, middle, 0)));
        touch(wave, MotionEvent.ACTION_UP, edge, middle);
        // Releasing at the edge with no movement must leave the dashboard in place: the pager is
        // still on page 0 after 500 ms.
        advance(500);
        assertEquals(0, home.viewPager.getCurrentItem());
        // Let go far from the edge while the wave still opens: it closes again and stays hidden.
        BaseWaveHandle handle = ((WaveView) wave).waveHandle;
        // This starts the handle opening over 300 ms and marks it hidden, then releases at x = 10,
        // far from the edge, before the animation has ended.
        handle.animateTo(0f, 1f, 300);
        handle.visible = false;
        handle.onTouchUp(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, middle, 0));
        advance(1000);
        // A second of looper time lets the closing run to its end, and then neither flag may be
        // set.
        assertFalse(handle.visible || handle.expanded);
        // Ending on the profile page, 4, gives the first back press a page to leave.
        tap(home, R.id.action_profile);

        // A back press on any page other than the dashboard returns to page 0 and selects its tab
        // instead of leaving.
        home.onBackPressed();
        assertEquals(0, home.viewPager.getCurrentItem());
        assertEquals(R.id.action_dashboard, home.bottomNavigation.getSelectedItemId());
        // The first back press on the dashboard only shows the toast; the second one, with no time
        // advanced in between, finishes the activity.
        home.onBackPressed();
        assertEquals("Press 'back' again to Exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void dashboard() throws Exception {
        HomeActivity home = home("alice@northwind.test", "Alice#2024", new Intent(TestApp.app(), HomeActivity.class));
        DashboardFragment dashboard = (DashboardFragment) page(home, 0);
        // Three separate loads have to finish before the page can be checked: the score history,
        // the campaigns, and the leaked-credentials value.
        TestApp.waitUntil(() -> !dashboard.scoreItems.isEmpty() && !dashboard.campaigns.isEmpty()
                && dashboard.leakedCredentialsValue.getVisibility() == View.VISIBLE);
        List<String> texts = TestApp.texts(dashboard.getView());
        float score = Float.parseFloat(dashboard.scoreView.scoreText.getText().toString());
        // The badge follows the displayed score: 4.5 gives "Very low", 3.2 gives "Low", and 2.0
        // gives "Medium".
        assertEquals(score >= 4 ? "Very low" : score >= 3 ? "Low" : "Medium", dashboard.scoreBadge.getText().toString());
        assertTrue(texts.containsAll(Arrays.asList("Security Essentials", "Screen Lock", "Latest OS", "3")));

        // Tap expands the history; a long press then a drag shows past scores.
        DragLineChart chart = dashboard.lineChart;
        // A DOWN and an UP at the same point count as a tap; the 300 ms that follow let the
        // expansion run so that the label shows.
        touch(chart, MotionEvent.ACTION_DOWN, 10, 80);
        touch(chart, MotionEvent.ACTION_UP, 10, 80);
        advance(300);
        assertEquals(View.VISIBLE, chart.label.getVisibility());
        // Holding for 1000 ms is longer than Android's default long-press timeout, so the moves
        // that follow count as a drag over past scores.
        touch(chart, MotionEvent.ACTION_DOWN, 10, 80);
        advance(1000);
        Set<String> shown = new HashSet<>();
        // The finger sweeps from x = 10 to the right edge in 3-pixel steps and collects every
        // score the view shows along the way.
        for (int x = 10; x < chart.getWidth(); x += 3) {
            touch(chart, MotionEvent.ACTION_MOVE, x, 80);
            shown.add(dashboard.scoreView.scoreText.getText().toString());
        }
        touch(chart, MotionEvent.ACTION_UP, chart.getWidth() - 1, 80);
        for (ScoreItem item : dashboard.scoreItems) {
            // Every point of the history must have been shown at some step, in the same
            // two-decimal form; a score of 3.5, for example, must appear as "3.50".
            assertTrue(shown.contains(String.format("%.2f", item.getSafeMeScore())));
        }

        // A card opens its campaign in awareness, also after the awareness tab was visited.
        tap(home, R.id.action_awareness);
        tap(home, R.id.action_dashboard);
        dashboard.horizontalRecycler.getChildAt(0).performClick();
        // Awareness, page 1, holds its own pager; its page 0 is the campaigns list.
        CampaignsFragment campaigns = (CampaignsFragment) page(page(home, 1), R.id.learn_view_pager, 0);
        // The wait ends only when a campaign is expanded and that campaign's courses have arrived.
        TestApp.waitUntil(() -> !campaigns.campaignsAdapter.expandedItems.isEmpty()
                && campaigns.campaigns.get(campaigns.campaignsAdapter.expandedItems.get(0)).getCourses() != null);
        assertEquals(1, home.viewPager.getCurrentItem());
        // The real sleep lets work on other threads go on, and the looper advance then runs any
        // delayed main-thread tasks, before the expansion is checked.
        Thread.sleep(500);
        advance(1000);
        assertEquals(Arrays.asList(0), campaigns.campaignsAdapter.expandedItems);
        assertEquals("Security Essentials", campaigns.campaigns.get(campaigns.campaignsAdapter.expandedItems.get(0)).getName());

        tap(home, R.id.action_dashboard);
        // Clicking the score opens ScoreInfoFragment in place of the root fragment; the back press
        // after the check returns to the pages.
        dashboard.scoreView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment top = home.getSupportFragmentManager().findFragmentById(R.id.root);
        assertTrue(top instanceof ScoreInfoFragment && TestApp.texts(top.getView()).contains("Score info"));
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        // Swipe refresh with the backend down: the retry snackbar; a restarted backend knows no
        // session any more, so the retry leads back to log-in.
        TestApp.stopBackend();
        dashboard.onRefresh();
        TestApp.waitUntil(() -> dashboard.retrySnackbar != null && dashboard.retrySnackbar.snackbar.isShown());
        assertEquals("Network Error", ((TextView) dashboard.retrySnackbar.snackbar.getView().findViewById(R.id.snackbar_text)).getText().toString());
        // The restarted backend has no record of the earlier session, so the retry has to end at
        // MainActivity with the log-in toast.
        TestApp.startBackend();
        dashboard.retrySnackbar.snackbar.getView().findViewById(R.id.snackbar_action).performClick();
        assertEquals(MainActivity.class.getName(), TestApp.followStart().getClass().getName());
        assertTrue(TestApp.texts(ShadowToast.getLatestToast().getView()).contains("You need to log in again."));
    }

    @Test
    public void deviceControlsDetailsAndReport() throws Exception {
        HomeActivity home = home("alice@northwind.test", "Alice#2024", new Intent(TestApp.app(), HomeActivity.class));

        tap(home, R.id.action_device);
        DeviceFragment device = (DeviceFragment) page(home, 2);
        // Waiting for the holder at position 0 ensures that the first control's row has been laid
        // out before it is read or clicked.
        TestApp.waitUntil(() -> device.controlsList.findViewHolderForAdapterPosition(0) != null);
        assertTrue(TestApp.texts(device.getView()).containsAll(Arrays.asList("Screen Lock", "Disabled", "Failed", "Medium")));
        // Clicking a control row puts ControlDetailsFragment in place of the root fragment.
        device.controlsList.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ControlDetailsFragment details = (ControlDetailsFragment) home.getSupportFragmentManager().findFragmentById(R.id.root);
        List<String> texts = TestApp.texts(details.getView());
        // The screen lock's first setup step is shown, together with its number "1".
        assertTrue(texts.containsAll(Arrays.asList("Screen Lock", "Medium", "1", SetupInstructions.screenLockSteps[0])));
        assertEquals(View.VISIBLE, details.settingsButton.getVisibility());
        details.settingsButton.performClick();
        // getNextStartedActivity reads the intent that was recorded without launching anything, so
        // the activity stays on the details screen.
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());

        // Back from the system settings with a screen lock set: the details pass, and the report
        // with the new status goes up.
        shadowOf((KeyguardManager) home.getSystemService(Context.KEYGUARD_SERVICE)).setIsDeviceSecure(true);
        // The details screen has to check again on resume; once the control passes, its button row
        // and severity label are hidden.
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, details.buttonContainer.getVisibility());
        assertEquals(View.GONE, details.severityText.getVisibility());
        // Back to the Device tab with its list; the next dashboard load sends the report.
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.action_device, home.bottomNavigation.getSelectedItemId());
        assertTrue(TestApp.texts(device.getView()).containsAll(Arrays.asList("Screen Lock", "Passed")));
        // The report goes up during the next dashboard load and is stored under the device's
        // ANDROID_ID.
        tap(home, R.id.action_dashboard);
        TestApp.waitUntil(() -> TestApp.backend.devices("alice@northwind.test").containsKey(DEVICE_ID));
        String report = TestApp.backend.devices("alice@northwind.test").get(DEVICE_ID);
        // The control must appear in the report exactly in this JSON form, with the fields in this
        // order; the report itself is the message shown if the check fails.
        assertTrue(report, report.contains("{\"name\":\"Screen Lock\",\"ccss\":5.9,\"status\":\"Passed\",\"controlId\":\"80010001\"}"));
    }

    @Test
    public void breachesRemediationPlanAndDisabled() throws Exception {
        HomeActivity home = home("alice@northwind.test", "Alice#2024", new Intent(TestApp.app(), HomeActivity.class));
        tap(home, R.id.action_external);
        // External, page 3, holds a pager of its own; its page 0 is the breaches list.
        JalviZaFragment breaches = (JalviZaFragment) page(page(home, 3), R.id.external_view_pager, 0);
        // Waiting for the holder at position 2 ensures that the first three rows are all bound.
        TestApp.waitUntil(() -> breaches.recyclerView.findViewHolderForAdapterPosition(2) != null);
        BreachViewHolder[] rows = new BreachViewHolder[3];
        for (int i = 0; i < 3; i++) rows[i] = (BreachViewHolder) breaches.recyclerView.findViewHolderForAdapterPosition(i);
        // The three titles are joined with "|" so that one assertion checks both the rows' text
        // and their order.
        assertEquals("ShopRight customer database|TravelNow bookings|ForumHub accounts", rows[0].sourceTitle.getText()
                + "|" + rows[1].sourceTitle.getText() + "|" + rows[2].sourceTitle.getText());
        assertEquals("Critical", rows[0].severitySubheader.getText().toString());

        // Clicking the row's root expands its question list.
        rows[0].itemRoot.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, rows[0].listView.getVisibility());
        assertTrue(TestApp.texts(rows[0].itemView).contains("Have you changed this password everywhere you used it?"));
        // The positive answer is sent to the backend, and the response layout appears only once
        // that call returns.
        rows[0].positiveButton.performClick();
        TestApp.waitUntil(() -> rows[0].responseLayout.getVisibility() == View.VISIBLE);
        assertEquals("Yes", rows[0].responseText.getText().toString());
        assertEquals("Password changed", rows[0].remediationLabel.getText().toString());
        // The holder bound again to a breach not answered yet keeps no answer's icon.
        ((RecyclerView.Adapter) breaches.recyclerView.getAdapter()).onBindViewHolder(rows[0], 1);
        assertNull(rows[0].remediationHeaderImage.getDrawable());

        breaches.actionPlanButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment plan = home.getSupportFragmentManager().findFragmentById(R.id.root);
        assertTrue(plan instanceof ScoreInfoFragment && TestApp.texts(plan.getView()).containsAll(Arrays.asList("Exposure plan", "What does a breach mean?")));

        // The general plan: Required courses instead of campaigns; exposure checks are off there:
        // no External tab, and the page says so.
        home = home("gina@fabrikam.test", "Gina#2024", new Intent(TestApp.app(), HomeActivity.class));
        assertFalse(home.bottomNavigation.getMenu().findItem(R.id.action_external).isVisible());
        AwarenessFragment awareness = (AwarenessFragment) page(home, 1);
        assertEquals(View.GONE, awareness.campaignsTab.getVisibility());
        assertEquals(View.VISIBLE, awareness.requiredTab.getVisibility());
        // The External page is still built even though its tab is hidden, and it shows the
        // disabled message instead of a list.
        JalviZaFragment disabled = (JalviZaFragment) page(page(home, 3), R.id.external_view_pager, 0);
        TestApp.waitUntil(() -> disabled.emptyStateText.getVisibility() == View.VISIBLE);
        assertEquals("Exposure checks are not enabled for your company.", disabled.emptyStateText.getText().toString());
        // The breaches page's state is saved before any of its pagers was made.
        ExternalFragment.viewPager = null;
        new ExternalFragment().onSaveInstanceState(new Bundle());
    }

    /** Pages whose views are made again, and loads that get no token. */
    @Test
    public void pagesMadeAgainAndLoadsWithoutToken() throws Exception {
        HomeActivity home = home("alice@northwind.test", "Alice#2024", new Intent(TestApp.app(), HomeActivity.class));
        DashboardFragment dashboard = (DashboardFragment) page(home, 0);
        TestApp.waitUntil(() -> !dashboard.scoreItems.isEmpty());
        // The dashboard's view made again: the old view's observers go with it.
        FragmentManager pages = dashboard.getParentFragmentManager();
        // Detaching destroys the page's view; observers tied to the view's lifecycle go with it,
        // so score is left with none.
        pages.beginTransaction().detach(dashboard).commitNow();
        assertFalse(dashboard.viewModel.score.hasObservers());
        pages.beginTransaction().attach(dashboard).commitNow();
        // Reattaching builds a new view, which must observe score again and fill the items again.
        TestApp.waitUntil(() -> dashboard.viewModel.score.hasActiveObservers() && !dashboard.scoreItems.isEmpty());

        // Campaigns with no token to be had: both loads end as failures, and courses that arrive
        // for the emptied list are dropped.
        tap(home, R.id.action_awareness);
        CampaignsFragment campaigns = (CampaignsFragment) page(page(home, 1), R.id.learn_view_pager, 0);
        TestApp.waitUntil(() -> !campaigns.campaigns.isEmpty());
        // After the sign-out no token is available, so both the campaigns load and the courses
        // load fail.
        AWSMobileClient.getInstance().signOut();
        campaigns.viewModel.load(home);
        TestApp.waitUntil(() -> campaigns.emptyState.getVisibility() == View.VISIBLE);
        // The failure shows the swipe-to-retry message, hides the progress bar and empties the
        // list.
        assertEquals(home.getString(R.string.network_error_swipe), campaigns.emptyState.getText().toString());
        assertEquals(View.GONE, campaigns.progressBar.getVisibility());
        assertTrue(campaigns.campaigns.isEmpty());
        // Courses that arrive after the list was emptied (code 200, empty message, no items) must
        // be ignored without error.
        campaigns.viewModel.coursesResponse.setValue(new CoursesResponse(200, "", new ArrayList<>()));
    }

    @Test
    public void pushOpensItsCampaignAndTokenIsPosted() throws Exception {
        // The extras have the shape of a Firebase Cloud Messaging message with a notification
        // title and body, plus the campaignId data field.
        Intent push = new Intent(TestApp.app(), MyFirebaseMessagingService.class)
                .putExtra("from", "1234567890").putExtra("google.message_id", "0:1700000000000")
                .putExtra("gcm.notification.title", "New campaign").putExtra("gcm.notification.body", "Security Essentials has started")
                .putExtra("campaignId", "cmp1");
        // The service is created and then handed the push through startCommand.
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) TestApp.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) expects the push to have posted exactly one notification before this point, and
        // takes it.
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("New campaign", shadowOf(notification).getContentTitle().toString());
        // The intent saved in the notification's PendingIntent is the one that a tap would start;
        // it must target HomeActivity.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());

        // Starting home with the notification's intent stands for the user tapping the
        // notification.
        HomeActivity home = home("alice@northwind.test", "Alice#2024", tap);
        // The token is read once, after sign-in; the wait then needs the backend to hold that same
        // token for the user, and the default "" would fail the wait.
        String token = PrefsManager.getInstance(home).context.getSharedPreferences("mysharedpref", 0).getString("fcmToken", "");
        TestApp.waitUntil(() -> token.equals(TestApp.backend.pushToken("alice@northwind.test")));
        CampaignsFragment campaigns = (CampaignsFragment) page(page(home, 1), R.id.learn_view_pager, 0);
        // The push's campaign must end up expanded and the pager on Awareness, page 1, with its
        // tab selected.
        TestApp.waitUntil(() -> !campaigns.campaignsAdapter.expandedItems.isEmpty());
        advance(1000);
        assertEquals(1, home.viewPager.getCurrentItem());
        assertEquals(R.id.action_awareness, home.bottomNavigation.getSelectedItemId());
        assertEquals("cmp1", campaigns.campaigns.get(campaigns.campaignsAdapter.expandedItems.get(0)).getId());
    }
}
