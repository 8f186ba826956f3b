/*
 * Static default bodies for InfoListener callbacks. The deprecated older-signature methods do
 * nothing. The overloads that take event info forward to those older methods, so a listener that
 * overrides only the older signature still receives these events.
 */
package app.player.callbacks;

import lib.media.events.PlaybackEvents;

import com.brightcove.player.display.ExoPlayerVideoDisplayComponent;

public final class InfoListenerDefaults {
    @Deprecated
    public static void $default$onDecoderInitialized(ExoPlayerVideoDisplayComponent.InfoListener _this, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
    }

    @Deprecated
    public static void $default$onDroppedFrames(ExoPlayerVideoDisplayComponent.InfoListener _this, int count, long elapsedMs) {
    }

    /**
     * trackType is dropped and eventTime.timestampMs becomes the initialization timestamp for the
     * older callback.
     */
    public static void $default$onDecoderInitialized(ExoPlayerVideoDisplayComponent.InfoListener _this, PlaybackEvents.EventInfo eventTime, int trackType, String decoderName, long initializationDurationMs) {
        _this.onDecoderInitialized(decoderName, eventTime.timestampMs, initializationDurationMs);
    }

    /**
     * eventTime is discarded; only count and elapsedMs reach the older callback.
     */
    public static void $default$onDroppedFrames(ExoPlayerVideoDisplayComponent.InfoListener _this, PlaybackEvents.EventInfo eventTime, int count, long elapsedMs) {
        _this.onDroppedFrames(count, elapsedMs);
    }
}
