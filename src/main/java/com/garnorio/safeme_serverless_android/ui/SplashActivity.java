/*
 * Launch screen that decides where the app goes next. onCreate applies the stored night-mode
 * choice, checks the signing certificate outside the dev stage, keeps a campaignId or documentId
 * from the launch extras, loads Remote Config defaults from an XML resource and starts
 * fetchAndActivate. When that task completes, the listener either opens ForceUpdateActivity or
 * runs the device assessment and a sign-in path chosen by login type. It then optionally starts
 * New Relic and copies several remote values into PrefsManager. The two static start methods take
 * the activity itself, read its id fields and finish it after opening the next screen.
 */
package com.garnorio.safeme_serverless_android.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import app.assessment.DeviceAssessor;
import app.prefs.PrefsManager;
import app.ui.SplashAuthCallback;
import app.ui.SplashSignInListener;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.config.AWSConfiguration;
import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.ui.Main.MainActivity;
import com.garnorio.safeme_serverless_android.ui.home.HomeActivity;
import com.newrelic.agent.android.NewRelic;
import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;
import com.newrelic.agent.android.tracing.TraceMachine;

import net.openid.appauth.AuthorizationService;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Splash screen: checks the app signature, loads the remote config and then opens the
 * force update, main or home screen.
 */
@Instrumented
public class SplashActivity extends AppCompatActivity implements TraceFieldInterface {

    /**
     * Both ids start empty rather than null, so startHomeActivity can call isEmpty on them;
     * onCreate may replace one of them with a value from the launch extras.
     */
    public String campaignId = "";
    public String documentId = "";
    public FirebaseRemoteConfig remoteConfig;

    /**
     * Opens MainActivity and closes the splash screen
     */

    public static void startMainActivity(SplashActivity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Opens HomeActivity with the campaign or document id, if any, and closes the splash screen
     */

    public static void startHomeActivity(SplashActivity activity) {
        Intent intent = new Intent(activity, HomeActivity.class);

        // campaignId wins when both are set; with neither, HomeActivity starts with no extra.
        // onCreate sets at most one of them, because its loop stops at the first match.
        if (!activity.campaignId.isEmpty()) {
            intent.putExtra("campaignId", activity.campaignId);
        } else if (!activity.documentId.isEmpty()) {
            intent.putExtra("documentId", activity.documentId);
        }
        activity.startActivity(intent);
        activity.finish();

    }

    /**
     * Hashes the first signing certificate with SHA-1, writes the 20-byte digest as 40 uppercase
     * hex characters and compares it with the two accepted fingerprints. With no match or no
     * signatures, it shows a toast and ends the process 1.5 seconds later; it throws the declared
     * exceptions when the package info or the SHA-1 digest can't be obtained.
     */
    public final void verifySignature() throws PackageManager.NameNotFoundException, NoSuchAlgorithmException {
        boolean signatureValid = false;

        Context mContext = getApplicationContext();
        PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);

        String devSigning = "E26DAA62251509EDC18C7296B9A76AD330BDDB7B";
        String releaseSigning = "77AF6DBCACB5F69575A6D785858CF1491853DBDD";

        // Only the first signing certificate is compared
        if (packageInfo.signatures.length > 0) {
            byte[] certArray = packageInfo.signatures[0].toByteArray();
            MessageDigest sha1 = MessageDigest.getInstance("SHA1");
            sha1.update(certArray);

            byte[] publicKey = sha1.digest();
            char[] chars = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
            char[] result = new char[publicKey.length * 2];
            // Each byte becomes two characters, high nibble first: byte -93 masks to 163 (0xA3),
            // 163 >>> 4 = 10 gives 'A' and 163 & 0x0F = 3 gives '3'.
            for (int i = 0; i < publicKey.length; i++) {
                // Masking with 0xFF maps Java's signed bytes to 0–255; without it, a negative byte
                // shifted with >>> would index far past the 16-entry table.
                int unsigned = publicKey[i] & 0xFF;
                result[i * 2] = chars[unsigned >>> 4];
                result[i * 2 + 1] = chars[unsigned & 0x0F];
            }
            String s = new String(result);

            // The comparison is exact and case-sensitive, so the uppercase table above has to
            // match the case of the stored fingerprints.
            if (releaseSigning.equals(s) || devSigning.equals(s)) {
                signatureValid = true;
            }
        }
        if (!signatureValid) {
            Toast.makeText(getApplicationContext(), "Tampered Application Detected, Please reinstall the app", Toast.LENGTH_SHORT).show();
            // The delay lets the toast be seen before System.exit ends the process; the
            // no-argument Handler posts to the current thread's looper, which is the main thread
            // when this runs from onCreate.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    System.exit(0);
                }
            }, 1500);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        TraceMachine.startTracing("SplashActivity");
        TraceMachine.enterMethod(null, "SplashActivity#onCreate", null);
        if (PrefsManager.getInstance(this).isNightMode()) {
            AppCompatDelegate.setDefaultNightMode(1);
        } else if (!PrefsManager.getInstance(this).isNightMode()) {
            AppCompatDelegate.setDefaultNightMode(2);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The check is skipped when the STAGE string resource is "dev", so builds signed with
        // other keys still run in that stage.
        if (!getString(R.string.STAGE).equals("dev")) {
            try {
                verifySignature();
            } catch (PackageManager.NameNotFoundException e) {
                Arrays.toString(e.getStackTrace());
            } catch (NoSuchAlgorithmException e1) {
                Arrays.toString(e1.getStackTrace());
            }
        }

        // take the first campaignId or documentId passed in the launch extras
        if (getIntent().getExtras() != null) {
            for (String key : getIntent().getExtras().keySet()) {
                if (key.equals("campaignId")) {
                    campaignId = getIntent().getExtras().getString(key);
                    break;
                } else if (key.equals("documentId")) {
                    documentId = getIntent().getExtras().getString(key);
                    break;
                }
            }
        }

        this.remoteConfig = FirebaseRemoteConfig.getInstance();

        // Apply the remote config settings asynchronously
        FirebaseRemoteConfigSettings.Builder configuration = new FirebaseRemoteConfigSettings.Builder();
        // A zero minimum interval makes every fetch go to the server instead of reusing a cached
        // result; the settings task is not awaited before the fetch below.
        configuration.setMinimumFetchIntervalInSeconds(0L);
        FirebaseRemoteConfigSettings settings = configuration.build();
        this.remoteConfig.setConfigSettingsAsync(settings);
        Context context = getApplicationContext();
        // Holds the key-to-value pairs read from remote_config_defaults; a later entry with the
        // same key replaces an earlier one.
        HashMap<String, Object> defaults = new HashMap<>();
        try {
            Resources resources = context.getResources();
            if (resources != null) {
                XmlResourceParser parser = resources.getXml(R.xml.remote_config_defaults);
                int eventType = parser.getEventType();
                String key = null;
                String value = null;
                String currentTag = null;
                // Walks <entry><key>k</key><value>v</value></entry> records: START_TAG records the
                // tag name, TEXT inside key or value stores the text, and the END_TAG of entry
                // adds k mapped to v and clears both. An entry missing either part is dropped.
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            currentTag = parser.getName();
                            break;
                        case XmlPullParser.END_TAG:
                            if (parser.getName().equals("entry")) {
                                if (key != null && value != null) {
                                    defaults.put(key, value);
                                }
                                key = null;
                                value = null;
                            }
                            // Clearing the tag on every end tag keeps whitespace text between
                            // elements, such as the newline after </key>, from overwriting key or
                            // value.
                            currentTag = null;
                            break;
                        case XmlPullParser.TEXT:
                            if (currentTag != null) {
                                switch (currentTag) {
                                    case "key":
                                        key = parser.getText();
                                        break;
                                    case "value":
                                        value = parser.getText();
                                        break;
                                    default:
                                        break;
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    eventType = parser.next();
                }
                parser.close();


            }
        } catch (XmlPullParserException | IOException e) {
            // The defaults read so far are kept when the XML can't be parsed
        }

        // Store the parsed defaults in the remote config
        this.remoteConfig.setDefaultsAsync(defaults);
        // The listener ignores the task result, so it runs on success and on failure alike;
        // registering it with this activity removes it when the activity stops.
        this.remoteConfig.fetchAndActivate().addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                // A remote minimum above 48 opens the update screen: 49 goes there, while 48
                // continues to the device assessment and sign-in.
                if (remoteConfig.getLong("min_supported_app_version_android") > 48L) {
                    Intent intent = new Intent(SplashActivity.this, ForceUpdateActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    DeviceAssessor.INSTANCE.assessDevice(getApplicationContext());

                    // Login type 1101 starts the AWS mobile client with the app's AWSConfiguration
                    // and a SplashAuthCallback. Any other value asks the stored AppAuth state for
                    // fresh tokens and passes the result to SplashSignInListener.
                    if (PrefsManager.getInstance(getApplicationContext()).getLoginType() == 1101) {
                        // Initialize the AWS mobile client from the app's configuration
                        AWSMobileClient client = AWSMobileClient.getInstance();
                        Context applicationContext = getApplicationContext();
                        SplashAuthCallback authCallback = new SplashAuthCallback(SplashActivity.this);
                        Context appContext = applicationContext.getApplicationContext();
                        AWSConfiguration awsConfiguration = new AWSConfiguration(appContext);
                        client.initialize(appContext, awsConfiguration, authCallback);
                    } else {
                        PrefsManager.getInstance(getApplicationContext()).getAuthState().performActionWithFreshTokens(new AuthorizationService(getApplicationContext()), new SplashSignInListener(SplashActivity.this));
                    }
                }
                // This check and the preference writes below run on both branches, including after
                // the update screen has been opened.
                if (remoteConfig.getBoolean("new_relic_enabled_android")) {
                    NewRelic.withApplicationToken(

                            getApplicationContext().getResources().getString(R.string.NEW_RELIC_KEY)
                    ).start(getApplicationContext());
                }
                // The long value is cast to int, so anything outside the int range wraps; for
                // example, 4294967301 becomes 5.
                PrefsManager.getInstance(getApplicationContext()).saveInt("max_days_shown_in_score_history_graph", (int) remoteConfig.getLong("max_days_shown_in_score_history_graph"));
                // Each remote value is copied into PrefsManager under the same key name it has in
                // remote config, so it can be read later without Remote Config.
                PrefsManager.getInstance(getApplicationContext()).saveBoolean("feedback_feature_enabled_android", remoteConfig.getBoolean("feedback_feature_enabled_android"));
                PrefsManager.getInstance(getApplicationContext()).saveBoolean("is_lead_generation_form_enabled_android", remoteConfig.getBoolean("is_lead_generation_form_enabled_android"));
                PrefsManager.getInstance(getApplicationContext()).saveBoolean("edition_feature_enabled_android", remoteConfig.getBoolean("edition_feature_enabled_android"));
                PrefsManager.getInstance(getApplicationContext()).saveString("about_garnorio_url", remoteConfig.getString("about_garnorio_url"));
                PrefsManager.getInstance(getApplicationContext()).saveBoolean("platinum_api_feature_enabled_android", remoteConfig.getBoolean("platinum_api_feature_enabled_android"));
                PrefsManager.getInstance(getApplicationContext()).saveBoolean("delete_user_feature_enabled_android", remoteConfig.getBoolean("delete_user_feature_enabled_android"));
                PrefsManager.getInstance(getApplicationContext()).saveBoolean("manage_email_feature_enabled_android", remoteConfig.getBoolean("manage_email_feature_enabled_android"));
                PrefsManager.getInstance(getApplicationContext()).saveString("disable_settings_button_android", remoteConfig.getString("disable_settings_button_android"));
            }
        });
        TraceMachine.exitMethod();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports the start and stop of this activity to the New Relic state monitor, in the same
        // way as ForceUpdateActivity.
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    @Override
    public void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();
    }

    // Required by TraceFieldInterface; tracing is entered without a stored trace.
    @Override
    public void _nr_setTrace(Trace trace) {
    }
}
