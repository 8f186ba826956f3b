// Stand-in for the Brightcove player SDK's com.brightcove.player.event.EventType: the event names used.
package com.brightcove.player.event;

public final class EventType {
    public static final String ENTER_FULL_SCREEN = "enterFullScreen";
    public static final String EXIT_FULL_SCREEN = "exitFullScreen";
    public static final String DID_ENTER_FULL_SCREEN = "didEnterFullScreen";
    public static final String DID_EXIT_FULL_SCREEN = "didExitFullScreen";
    public static final String PLAY = "play";

    private EventType() {
    }
}
