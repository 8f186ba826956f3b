/*
 * Checks the device-assessment rules against values written into Robolectric's settings provider,
 * then the severity bands shown by a details fragment and a score badge, then three sort orders.
 * Each control check goes through control(), which runs a full assessment and searches both
 * control lists of DeviceAssessmentState by name. The band test needs a hosted fragment whose
 * views exist before any band is applied. The order test builds controls, breaches and campaigns
 * by hand and sorts them with the app's sorting code.
 */
package app.assessment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import app.device.details.ControlDetailsFragment;
import app.prefs.PrefsManager;
import app.util.AnalyticsProvider;

import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.models.Breach;
import com.garnorio.safeme_serverless_android.models.Campaign;
import com.garnorio.safeme_serverless_android.models.ControlAssessmentModel;
import com.garnorio.safeme_serverless_android.ui.custom.ScoreBadge;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.campaign.dashboard.CampaignDaysComparator;
import jalviza.BreachSeverityComparator;

/** The rules under the device, dashboard and breach screens: control checks, severity bands, orders. */
@RunWith(RobolectricTestRunner.class)
public class DeviceRulesTest {
    /**
     * The application context under Robolectric; its content resolver receives every Settings
     * write the tests make.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolver settings = context.getContentResolver();

    /** Assesses the device and returns "setting/status/id" of the named control, or null. */
    private String control(String name) {
        // The assessment runs again on each call, so a setting written just before the call is the
        // one read back.
        DeviceAssessor.INSTANCE.assessDevice(context);
        // The main list is copied before the extra controls are added, so the shared state lists
        // are left as they were.
        List<ControlAssessmentModel> all = new ArrayList<>(DeviceAssessmentState.INSTANCE.controls);
        all.addAll(DeviceAssessmentState.INSTANCE.extraControls);
        for (ControlAssessmentModel c : all) {
            // The first control whose name matches exactly wins, to the character, trailing spaces
            // included.
            if (c.getName().equals(name)) return c.getCurrentSetting() + "/" + c.getStatus() + "/" + c.getIdentifier();
        }
        // The tests use null to tell that a control is not reported at all.
        return null;
    }

    @Test
    public void lockScreenControls() {
        // Before the autolock flag is set, no Hide Pattern control is reported.
        assertNull(control("Hide Pattern"));
        Settings.Secure.putInt(settings, "lock_pattern_autolock", 1);
        assertEquals("Hidden/Passed/80010002", control("Hide Pattern"));
        Settings.Secure.putInt(settings, "lock_pattern_visible_pattern", 1);
        // A visible pattern turns the same control, with the same id, from Passed to Failed.
        assertEquals("Visible/Failed/80010002", control("Hide Pattern"));

        // Locking after at most a minute passes; the screen may stay on at most a minute too.
        int[] times = {0, 5000, 60000, 120000, 600000};
        // The delays are in milliseconds: 60000 is 1 minute and passes, 120000 is 2 minutes and
        // fails, for both the lock and the sleep check.
        String[] lock = {"Immediately/Passed", "5 seconds/Passed", "1 minute/Passed", "2 minutes/Failed", "10 minutes/Failed"};
        String[] sleep = {"0 seconds/Passed", "5 seconds/Passed", "1 minute/Passed", "2 minutes/Failed", "10 minutes/Failed"};
        for (int i = 0; i < times.length; i++) {
            // The lock delay is a secure setting and the sleep time a system setting; both take
            // the same value in each round.
            Settings.Secure.putInt(settings, "lock_screen_lock_after_timeout", times[i]);
            Settings.System.putInt(settings, "screen_off_timeout", times[i]);
            assertEquals(lock[i] + "/80010003", control("Lock Timeout"));
            assertEquals(sleep[i] + "/80010008", control("Sleep Duration"));
        }

        // Show password has an id of its own, so its details and its report entry are its own.
        Settings.System.putInt(settings, "show_password", 1);
        // The control is looked up by its string resource, not by a literal name.
        assertEquals("Enabled/Failed/80010011", control(context.getString(R.string.showpassword_name)));
    }

    @Test
    public void developerAndConnectionControls() {
        // The name carries a trailing space; control() matches it as it stands.
        assertEquals("Disabled/Passed/80010005", control("Developer Options "));
        Settings.Global.putInt(settings, "development_settings_enabled", 1);
        assertEquals("Enabled/Failed/80010005", control("Developer Options "));
        // Only the main list is searched here; get() throws if no control has this id, which fails
        // the test.
        ControlAssessmentModel developer = DeviceAssessmentState.INSTANCE.controls.stream()
                .filter(c -> c.getIdentifier() == 80010005).findFirst().get();
        assertEquals(context.getString(R.string.developeroptions_title), developer.getTitle());
        // The developer control must not reuse the USB debugging description.
        assertFalse(developer.getDescription().equals(context.getString(R.string.usbdebugging_desc)));

        assertEquals("Disabled/Passed/80010014", control("USB Debugging"));
        Settings.Global.putInt(settings, "adb_enabled", 1);
        assertEquals("Enabled/Failed/80010014", control("USB Debugging"));

        // The OS passes from the latest major release the settings name.
        PrefsManager.getInstance(context).saveInt("latestOS", 15);
        // With the stored latest release at 15 the device reads Latest; at 16 the same device
        // reads Obsolete.
        assertEquals("Latest/Passed/80010019", control(context.getString(R.string.latestos_name)));
        PrefsManager.getInstance(context).saveInt("latestOS", 16);
        assertEquals("Obsolete/Failed/80010019", control(context.getString(R.string.latestos_name)));
    }

    @Test
    public void severityBands() {
        // The fragment needs a live host, so that its views, severityText among them, exist before
        // a band is set.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DeviceAssessor.INSTANCE.assessDevice(context);
        // Any control serves here; the band text depends only on the score passed below.
        ControlDetailsFragment details = new ControlDetailsFragment(DeviceAssessmentState.INSTANCE.controls.get(0));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, details).commitNow();
        // Runs the queued main-thread work so the committed fragment's views are ready.
        shadowOf(Looper.getMainLooper()).idle();
        // Built with no attributes, as a plain view outside any layout.
        ScoreBadge badge = new ScoreBadge(host, null);
        double[] ccss = {8.1, 8.0, 6.1, 6.0, 4.1, 4.0, 2.1, 2.0};
        // Each pair of scores straddles a limit: 8.1 is Very high but 8.0 is High, so a score
        // exactly on 8, 6, 4 or 2 falls into the lower band.
        String[] bands = {"Very high", "High", "High", "Medium", "Medium", "Low", "Low", "Very low"};
        for (int i = 0; i < ccss.length; i++) {
            details.applySeverityLevel(ccss[i]);
            badge.setSeverity(ccss[i]);
            assertEquals(bands[i], details.severityText.getText().toString());
            assertEquals(bands[i], badge.getText().toString());
            // The same band has the same colour as a risk of that name.
            ScoreBadge risk = new ScoreBadge(host, null);
            // The band is lowercased to name the risk, for example "Very high" becomes "very
            // high".
            risk.setRisk(bands[i].toLowerCase());
            assertEquals(risk.getCurrentTextColor(), badge.getCurrentTextColor());
        }
    }

    @Test
    public void orders() {
        // Controls: the weightiest first (CCSS rounded up to a tenth, to the power 2.5).
        DeviceControlCollector collector = new DeviceControlCollector();
        // Starts from an empty list so that only the four controls added below are sorted.
        collector.controls = new ArrayList<>();
        for (double ccss : new double[]{3.2, 8.0, 5.41, 5.9}) {
            // Only the name and the CCSS differ; the other arguments are blanks, zeros and a
            // Failed status.
            collector.addControl("c" + ccss, "", "", new String[0], "", "Failed", 0, ccss, "", 0);
        }
        AnalyticsProvider.sortControls(collector.controls);
        double[] order = collector.controls.stream().mapToDouble(ControlAssessmentModel::getCcss).toArray();
        assertEquals("[8.0, 5.9, 5.41, 3.2]", Arrays.toString(order));
        // After the sort, index 2 holds the 5.41 control: rounded up to 5.5, its quality is 5.5 to
        // the power 2.5, about 70.94.
        assertEquals(Math.pow(5.5, 2.5), collector.controls.get(2).getQuality(), 1e-9);

        // Breaches: critical, high, medium, then the rest in the server's order.
        List<Breach> breaches = new ArrayList<>();
        // Severity values for br0 to br4; 4 is the highest used here.
        int[] severities = {1, 3, 4, 2, 1};
        for (int i = 0; i < severities.length; i++) {
            // A breach that carries only its documentId, built through Gson from JSON.
            Breach b = new Gson().fromJson("{\"documentId\": \"br" + i + "\"}", Breach.class);
            b.setSeverityValue(severities[i]);
            breaches.add(b);
        }
        Collections.sort(breaches, new BreachSeverityComparator());
        StringBuilder ids = new StringBuilder();
        for (Breach b : breaches) ids.append(b.getDocumentId()).append(' ');
        // 4 (br2), 3 (br1) and 2 (br3) come first, then the two 1s keep their input order, br0
        // before br4, because Collections.sort is stable.
        assertEquals("br2 br1 br3 br0 br4 ", ids.toString());

        // Dashboard campaigns: the soonest to end first.
        List<Campaign> campaigns = new ArrayList<>();
        for (int days : new int[]{29, -1, 3}) {
            // The three campaigns differ only in their remaining days.
            Campaign c = new Campaign("cmp", 0, 0, 0, "", 0L, 0L);
            c.setDaysRemaining(days);
            campaigns.add(c);
        }
        // The comparator is built with null; only the remaining days decide the order here.
        Collections.sort(campaigns, new CampaignDaysComparator(null));
        // The order is ascending by days: -1 first, then 3, then 29.
        assertEquals(-1, campaigns.get(0).getDaysRemaining());
        assertEquals(29, campaigns.get(2).getDaysRemaining());
    }
}
