/*
 * Holds fixed, user-facing step lists, one String array per device setting, that walk a user
 * through the system settings screens to change that setting. Each array is public and static, so
 * any screen can read it and show the steps in order.
 */
package app.prefs;

public class SetupInstructions {


    /**
     * Nine steps that set a pattern, PIN or password, which is entered twice to confirm it.
     */
    public static String[] screenLockSteps = new String[] {

                "Tap Settings Gear Icon.",
                "Tap Security & Location.",
                "Scroll to the Device Security section.",
                "Tap Screen Lock",
                "Tap Pattern, PIN or Password.",
                "Enter a complex Pattern, PIN or Password.",
                "Tap Continue",
                "Enter in the same complex Pattern, PIN or Password again.",
                "Tap OK."
        };

        /**
         * Step 4 ends the list early when the screen lock is not a pattern.
         */
        public static String[] hidePatternSteps = new String[]{
                "Tap System Settings Gear Icon.",
                "Scroll to Personal section.",
                "Tap Security.",
                "If Screen lock has Pattern underneath the text, follow further steps. If not, then this recommendation is not applicable",
                "Tap the Gear Icon in the Screen lock.",
                "Toggle Make pattern visible to Off position."
        };


        /**
         * Makes the lock engage immediately.
         */
        public static String[] autoLockSteps = new String[]{
                "Tap System Settings Gear Icon.",
                "Scroll to Personal section.",
                "Tap Security.",
                "Tap the Gear icon next to Screen lock.",
                "Tap Automatically lock.",
                "Tap Immediately."
        };

        /**
         * Encrypts the device's storage and asks for the lock screen PIN or password if one is
         * set.
         */
        public static String[] encryptSteps = new String[]{
                "Tap System Settings Gear Icon.",
                "Scroll to Personal.",
                "Tap Security.",
                "Scroll to the Encryption section.",
                "Tap Encrypt phone or Encrypt Tablet.",
                "Tap Encrypt phone or Encrypt Tablet again.",
                "Enter Lock screen PIN or password if set.",
                "Tap Continue.",
                "Tap Encrypt phone or Encrypt Tablet."
        };

        /**
         * Turns developer options off as a whole.
         */
        public static String[] developerOptionsSteps = new String[]{
                "Tap System Settings Gear Icon.",
                "Scroll to System.",
                "Tap Developer options.",
                "Toggle it to Off position."

        };

        /**
         * Sets the screen to sleep after one minute or less.
         */
        public static String[] sleepSteps = new String[]{
                "Tap on System Settings Gear Icon.",
                "Scroll to Device.",
                "Tap Display.",
                "Tap Sleep.",
                "Tap on time duration of 1 minute or less."
        };

        /**
         * Hides notifications on the lock screen.
         */
        public static String[] notificationSteps = new String[]{
                "Tap System Settings Gear Icon.",
                "Scroll to Device section.",
                "Tap Notifications.",
                "Tap the gear icon.",
                "Tap On the lock screen and set it to Don't show notifications at all."
        };



        /**
         * Turns location off.
         */
        public static String[] locationSteps = new String[]{
                "Tap System Settings Gear Icon.",
                "Scroll to Personal.",
                "Tap Location.",
                "Toggle it to Off position."
        };




        /**
         * Turns off showing passwords as they are typed.
         */
        public static String[] passwordVisibleSteps = new String[]{
                "Tap System Settings Gear Icon.",
                "Tap Security.",
                "Toggle Make passwords visible to Off position."
        };


        /**
         * Checks for and installs a system update over Wi-Fi; the last step covers the different
         * button names it may show.
         */
        public static String[] updateSteps = new String[]{
                "Make sure your device is connected to Wi-Fi.",
                "Open Settings.",
                "Select About Phone.",
                "Tap Check for Updates. If an update is available, an Update button will appear. Tap it and Install.",
                "Depending on the OS, it might show Install Now, Reboot and install, or Install System Software. Tap it."
        };



        /**
         * Turns USB debugging off inside developer options.
         */
        public static String[] usbDebugSteps = new String[]{
                "Tap System Settings Gear Icon.",
                "Scroll to system section.",
                "Tap Developer options.",
                "Scroll to Debugging section.",
                "Toggle USB Debugging to OFF position."
        };

        /**
         * Turns Bluetooth off.
         */
        public static String[] bluetoothSteps = new String[]{
                "Tap System Settings Gear Icon.",
                "Tap Bluetooth option.",
                "Toggle it to OFF position."
        };



        /**
         * Turns NFC off from the WLAN section.
         */
        public static String[] nfcSteps = new String[]{
                "Tap System Settings Gear Icon.",
                "Tap to WLAN section.",
                "Tap on more options.",
                "Toggle NFC to OFF position."
        };

        /**
         * A single tip instead of steps, so it has one entry.
         */
        public static String[] networkTypeTip = new String[]{
                "Use a secure network type for your Mobile Network"
        };

    }
