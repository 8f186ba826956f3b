// Stand-in for the Brightcove player SDK's resource class (the SDK is not served here): the one
// resource the app names, pointed at the framework's own.
package com.brightcove.player;

public final class R {
    public static final class color {
        public static final int white = android.R.color.white;
    }
}
