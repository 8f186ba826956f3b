/*
 * Runs one pass of device security checks and stores the results, with device details, in the
 * shared DeviceAssessmentState. Each check reads a system setting or service and turns it into a
 * setting label and a Passed or Failed status. It hands these to a collector through addControl,
 * and each check sits in its own try block, so a failing read drops only that control.
 * Connectivity checks fill ConnectivityControlCollector and become state.extraControls; the others
 * fill DeviceControlCollector and become state.controls. AnalyticsProvider.sortControls is applied
 * to each list before the device details are written.
 */
package app.assessment;

import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.ConnectivityManager;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import app.prefs.PrefsManager;
import app.prefs.SetupInstructions;

import app.util.AnalyticsProvider;

import com.garnorio.safeme_serverless_android.R;

import java.util.ArrayList;

public class DeviceAssessor
{
    /**
     * One shared pair of collectors sits behind this instance; each assessDevice call gives both
     * collectors new lists.
     */
    public static final DeviceAssessor INSTANCE = new DeviceAssessor();

    public DeviceControlCollector deviceControls;
    public ConnectivityControlCollector connectivityControls;

    public DeviceAssessor()
    {
        deviceControls = new DeviceControlCollector();
        connectivityControls = new ConnectivityControlCollector();
    }

    /**
     * Rebuilds both control lists on every call and overwrites the state's device fields.
     * savedControls and savedExtraControls are left untouched, so hasStatusChanged compares this
     * run against whatever was saved earlier. The Context must be able to supply system services
     * and a content resolver.
     */
    public void assessDevice(Context context)
    {
        int api = Build.VERSION.SDK_INT;
        DeviceAssessmentState state = DeviceAssessmentState.INSTANCE;

        // Check for connectivity controls
        connectivityControls.controls = new ArrayList<>();

        // getActiveNetworkInfo() returns null when there is no active network. The resulting
        // NullPointerException lands in the catch, so the Mobile Network control appears only
        // while on a mobile data connection.
        try
        {
            // Network type 0 is a mobile data connection
            if (((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo().getType() == 0)
            {
                String networkType;
                // Maps the telephony network code to a generation label, and any code not listed
                // falls to Unknown.
                switch (((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType())
                {
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                        networkType = "2G";
                        break;
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                        networkType = "3G";
                        break;
                    case 13:
                        networkType = "4G";
                        break;
                    default:
                        networkType = "Unknown";
                        break;
                }

                String status;
                // Unknown is treated like 4G: both are relabelled "4G LTE" and pass, so only codes
                // mapped to 2G or 3G fail. For example, code 13 gives "4G LTE" and Passed, while
                // code 3 gives "3G" and Failed.
                if (!networkType.equalsIgnoreCase("4G") && !networkType.equalsIgnoreCase("Unknown"))
                {
                    status = "Failed";
                }
                else
                {
                    networkType = "4G LTE";
                    status = "Passed";
                }

                connectivityControls.addControl("Mobile Network", context.getString(R.string.mobilenetwork_title),
                        context.getString(R.string.mobilenetwork_desc), SetupInstructions.networkTypeTip,
                        networkType, status, 80010013, 5.9,
                        "android.settings.NETWORK_OPERATOR_SETTINGS", R.drawable.control_mobilenetwork);
            }
        }
        catch (Exception e)
        {
            e.getMessage();
        }

        try
        {
            String status;
            String setting;
            // A missing adb_enabled value defaults to 0 and is reported as Disabled and Passed.
            if (Settings.Global.getInt(context.getContentResolver(), "adb_enabled", 0) == 1)
            {
                status = "Failed";
                setting = "Enabled";
            }
            else
            {
                status = "Passed";
                setting = "Disabled";
            }
            connectivityControls.addControl("USB Debugging", context.getString(R.string.usbdebugging_title),
                    context.getString(R.string.usbdebugging_desc), SetupInstructions.usbDebugSteps,
                    setting, status, 80010014, 8.0,
                    "android.settings.APPLICATION_DEVELOPMENT_SETTINGS", R.drawable.control_usb);
        }
        catch (Exception e)
        {
            e.getMessage();
        }

        try
        {
            String status;
            String setting;
            // getDefaultAdapter() is null on hardware without Bluetooth; the call then throws and
            // the Bluetooth control is skipped.
            if (BluetoothAdapter.getDefaultAdapter().isEnabled())
            {
                status = "Failed";
                setting = "Enabled";
            }
            else
            {
                status = "Passed";
                setting = "Disabled";
            }
            connectivityControls.addControl("Bluetooth", context.getString(R.string.bluetooth_title),
                    context.getString(R.string.bluetooth_desc), SetupInstructions.bluetoothSteps,
                    setting, status, 80010015, 7.6, "android.settings.BLUETOOTH_SETTINGS",
                    R.drawable.control_bluetooth);
        }
        catch (Exception e)
        {
            e.getMessage();
        }

        try
        {
            NfcAdapter defaultAdapter = ((NfcManager) context.getSystemService(Context.NFC_SERVICE)).getDefaultAdapter();
            // A device without an NFC adapter gets no NFC control at all, rather than a Passed
            // one.
            if (defaultAdapter != null)
            {
                String status;
                String setting;
                if (defaultAdapter.isEnabled())
                {
                    status = "Failed";
                    setting = "Enabled";
                }
                else
                {
                    status = "Passed";
                    setting = "Disabled";
                }
                connectivityControls.addControl("NFC (Near Field Communication)", context.getString(R.string.nfc_title),
                        context.getString(R.string.nfc_desc), SetupInstructions.nfcSteps, setting, status,
                        80010017, 7.8, "android.settings.SETTINGS", R.drawable.control_nfc);
            }
        }
        catch (Exception e)
        {
            e.getMessage();
        }

        // The state receives the collector's own list object. It stays intact after the next run
        // because that run assigns a new list to the collector before adding anything.
        state.extraControls = connectivityControls.controls;
        AnalyticsProvider.sortControls(state.extraControls);

        // Check for device controls
        deviceControls.controls = new ArrayList<>();

        // KeyguardManager.isDeviceSecure() exists only from API 23, so older devices get no screen
        // lock control.
        if (api >= 23)
        {
            try
            {
                String status;
                String setting;
                // Here Enabled passes, the reverse of the connectivity checks, where Enabled
                // fails.
                if (((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).isDeviceSecure())
                {
                    status = "Passed";
                    setting = "Enabled";
                }
                else
                {
                    status = "Failed";
                    setting = "Disabled";
                }
                deviceControls.addControl(context.getString(R.string.screenlock_name),
                        context.getString(R.string.screenlock_title), context.getString(R.string.screenlock_desc),
                        SetupInstructions.screenLockSteps, setting, status, 80010001, 5.9,
                        "android.settings.SECURITY_SETTINGS", R.drawable.control_screenlock);
            }
            catch (Exception e)
            {
                e.getMessage();
            }
        }

        try
        {
            // The Hide Pattern control is added only when lock_pattern_autolock is 1. A missing
            // value counts as 0, and then no control is added.
            if (Settings.Secure.getInt(context.getContentResolver(), "lock_pattern_autolock", 0) == 1)
            {
                String setting;
                String status;
                if (Settings.Secure.getInt(context.getContentResolver(), "lock_pattern_visible_pattern", 0) == 0)
                {
                    setting = "Hidden";
                    status = "Passed";
                }
                else
                {
                    setting = "Visible";
                    status = "Failed";
                }
                deviceControls.addControl("Hide Pattern", context.getString(R.string.patternvisible_title),
                        context.getString(R.string.patternvisible_desc), SetupInstructions.hidePatternSteps,
                        setting, status, 80010002, 3.9,
                        "android.settings.SECURITY_SETTINGS", R.drawable.control_screenlock);
            }
        }
        catch (Exception e)
        {
        }

        try
        {
            // This getInt overload has no default and throws SettingNotFoundException when the
            // value is absent, which skips the Lock Timeout control. The value is in milliseconds.
            long lockTimeout = Settings.Secure.getInt(context.getContentResolver(), "lock_screen_lock_after_timeout");
            // Up to one minute passes. For labels, 0 gives "Immediately", 60000 gives "1 minute"
            // and 30000 gives "30 seconds". Larger values become whole minutes by integer
            // division: 300000 gives "5 minutes" and Failed, and 150000 gives "2 minutes".
            String status = lockTimeout <= 60000L ? "Passed" : "Failed";
            String setting = lockTimeout == 0L ? "Immediately"
                    : lockTimeout > 60000 ? lockTimeout / 60 / 1000L + " minutes"
                    : lockTimeout == 60000 ? "1 minute" : lockTimeout / 1000L + " seconds";
            deviceControls.addControl("Lock Timeout", context.getString(R.string.autolock_title),
                    context.getString(R.string.autolock_desc), SetupInstructions.autoLockSteps,
                    setting, status, 80010003, 3.9, "android.settings.SECURITY_SETTINGS",
                    R.drawable.control_screenlock);
        }
        catch (Exception e)
        {
            e.getMessage();
        }

        try
        {
            int encryptionStatus = ((DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE))
                    .getStorageEncryptionStatus();
            // 3, 4 and 5 are the active encryption states, 0 means unsupported
            if (3 != encryptionStatus && 5 != encryptionStatus && encryptionStatus != 4)
            {
                // Status 0 adds no Device Encryption control. Any other inactive status is
                // reported as Disabled and Failed.
                if (encryptionStatus != 0)
                {
                    deviceControls.addControl("Device Encryption", context.getString(R.string.encryptphone_title),
                            context.getString(R.string.encryptphone_desc), SetupInstructions.encryptSteps,
                            "Disabled", "Failed", 80010004, 3.9,
                            "android.settings.SECURITY_SETTINGS", R.drawable.control_encryption);
                }
            }
            else
            {
                deviceControls.addControl("Device Encryption", context.getString(R.string.encryptphone_title),
                        context.getString(R.string.encryptphone_desc), SetupInstructions.encryptSteps,
                        "Enabled", "Passed", 80010004, 3.9,
                        "android.settings.SECURITY_SETTINGS", R.drawable.control_encryption);
            }
        }
        catch (Exception e)
        {
        }

        try
        {
            String status;
            String setting;
            // Any nonzero value fails. This catch also takes Error, unlike the other checks.
            if (Settings.Global.getInt(context.getContentResolver(), "development_settings_enabled", 0) != 0)
            {
                status = "Failed";
                setting = "Enabled";
            }
            else
            {
                setting = "Disabled";
                status = "Passed";
            }
            deviceControls.addControl("Developer Options ", context.getString(R.string.developeroptions_title),
                    context.getString(R.string.developeroptions_desc), SetupInstructions.developerOptionsSteps,
                    setting, status, 80010005, 5.4,
                    "android.settings.APPLICATION_DEVELOPMENT_SETTINGS", R.drawable.control_developer);
        }
        catch (Error | Exception e)
        {
        }

        try
        {
            // The value is in milliseconds, and 30000 is used when it is missing, which gives "30
            // seconds" and Passed. The threshold and labels match the lock timeout check except
            // that there is no "Immediately" case. For example, 120000 gives "2 minutes" and
            // Failed.
            int screenTimeout = Settings.System.getInt(context.getContentResolver(), "screen_off_timeout", 30000);
            String status = screenTimeout <= 60000 ? "Passed" : "Failed";
            String setting = screenTimeout > 60000 ? screenTimeout / 60 / 1000 + " minutes"
                    : screenTimeout == 60000 ? "1 minute" : screenTimeout / 1000 + " seconds";
            deviceControls.addControl("Sleep Duration", context.getString(R.string.screenofftimeout_title),
                    context.getString(R.string.screenofftimeout_desc), SetupInstructions.sleepSteps,
                    setting, status, 80010008, 3.9,
                    "android.settings.DISPLAY_SETTINGS", R.drawable.control_duration);
        }
        catch (Exception e)
        {
        }

        try
        {
            int privateNotifications = Settings.Secure.getInt(context.getContentResolver(),
                    "lock_screen_allow_private_notifications", 0);
            int showNotifications = Settings.Secure.getInt(context.getContentResolver(),
                    "lock_screen_show_notifications", 0);
            String setting;
            String status;
            // Passes only when both settings are 0 or absent. If either is nonzero it fails; for
            // example, private 0 and show 1 gives Enabled and Failed.
            if (privateNotifications == 0 && showNotifications == 0)
            {
                setting = "Disabled";
                status = "Passed";
            }
            else
            {
                status = "Failed";
                setting = "Enabled";
            }
            deviceControls.addControl("Notification on Lock Screen", context.getString(R.string.notificationsonlock_title),
                    context.getString(R.string.notificationsonlock_desc), SetupInstructions.notificationSteps,
                    setting, status, 80010009, 3.9,
                    "android.settings.SETTINGS", R.drawable.control_notifications);
        }
        catch (Exception e)
        {
            e.getMessage();
        }

        try
        {
            String setting;
            String status;
            // Any location mode other than 0 counts as location turned on and fails.
            if (Settings.Secure.getInt(context.getContentResolver(), "location_mode", 0) == 0)
            {
                setting = "Disabled";
                status = "Passed";
            }
            else
            {
                status = "Failed";
                setting = "Enabled";
            }
            deviceControls.addControl("Location Services", context.getString(R.string.location_title),
                    context.getString(R.string.location_desc), SetupInstructions.locationSteps,
                    setting, status, 80010010, 5.4,
                    "android.settings.LOCATION_SOURCE_SETTINGS", R.drawable.control_mockloation);
        }
        catch (Exception e)
        {
            e.getMessage();
        }

        try
        {
            String setting;
            String status;
            // Only a value of exactly 1 fails. An absent value defaults to 0 and passes.
            if (Settings.System.getInt(context.getContentResolver(), "show_password", 0) != 1)
            {
                setting = "Disabled";
                status = "Passed";
            }
            else
            {
                status = "Failed";
                setting = "Enabled";
            }
            deviceControls.addControl(context.getString(R.string.showpassword_name),
                    context.getString(R.string.showpassword_title), context.getString(R.string.showpassword_desc),
                    SetupInstructions.passwordVisibleSteps, setting, status, 80010011, 5.9,
                    "android.settings.SECURITY_SETTINGS", R.drawable.control_showpass);
        }
        catch (Exception e)
        {
            e.getMessage();
        }

        try
        {
            // Takes the text before the first dot of the release, trims it and parses it; "8.1.0"
            // gives 8 and "11" gives 11. The bar is latestOS from the "mysharedpref" preferences,
            // 9 when unset, so against that default 8 fails and 11 passes. A release that isn't a
            // number throws NumberFormatException and skips the control.
            String release = Build.VERSION.RELEASE;
            String setting;
            String status;
            // Compare the major version against the latest known release
            if (Integer.parseInt((release.contains(".") ? release.split("\\.")[0] : release).trim())
                    >= PrefsManager.getInstance(context).context.getSharedPreferences("mysharedpref", Context.MODE_PRIVATE)
                    .getInt("latestOS", 9))
            {
                setting = "Latest";
                status = "Passed";
            }
            else
            {
                setting = "Obsolete";
                status = "Failed";
            }
            deviceControls.addControl(context.getString(R.string.latestos_name),
                    context.getString(R.string.latestos_title), context.getString(R.string.latestos_desc),
                    SetupInstructions.updateSteps, setting, status, 80010019, 3.2,
                    "android.settings.DEVICE_INFO_SETTINGS", R.drawable.ic_android);
        }
        catch (Exception e)
        {
            e.getMessage();
        }

        // Same sharing as extraControls: the state holds the collector's list object until the
        // next run assigns another.
        state.controls = deviceControls.controls;
        AnalyticsProvider.sortControls(state.controls);

        // Device info
        state.platform = "Android";
        state.modelName = new StringBuilder().append(Build.MODEL).append("").toString();
        // Names the release by API level band. API 27 gives "Oreo " followed by
        // Build.VERSION.RELEASE, API 29 or 30 gives the release alone, and API above 30 gives
        // "Unknown" directly followed by the release.
        state.osVersion = (api < 23 ? "Lollipop " :
                api < 24 ? "Marshmallow " :
                        api < 26 ? "Nougat " :
                                api < 28 ? "Oreo " :
                                        api < 29 ? "Pie " :
                                                api <= 30 ? "" : "Unknown") + "" + Build.VERSION.RELEASE;
        // Build.VERSION.SECURITY_PATCH exists only from API 23, so older levels get the fixed
        // text.
        state.securityPatch = api >= 23 ?
                Build.VERSION.SECURITY_PATCH : "Not Applicable";
        state.deviceLabel = Build.MANUFACTURER + " " + Build.MODEL;
        state.model = Build.MODEL;
        state.uid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
