/*
 * Static default bodies for the internal error listener's audio underrun callback: the deprecated
 * form does nothing and the event-info form forwards to it.
 */
package app.player.callbacks;

import lib.media.events.PlaybackEvents;

import com.brightcove.player.display.ExoPlayerVideoDisplayComponent;

public final class InternalErrorListenerDefaults {
    @Deprecated
    public static void $default$onAudioTrackUnderrun(ExoPlayerVideoDisplayComponent.InternalErrorListener _this, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
    }

    /**
     * eventTime is dropped, so a listener overriding only the older signature still gets the sizes
     * and elapsed time.
     */
    public static void $default$onAudioTrackUnderrun(ExoPlayerVideoDisplayComponent.InternalErrorListener _this, PlaybackEvents.EventInfo eventTime, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
        _this.onAudioTrackUnderrun(bufferSize, bufferSizeMs, elapsedSinceLastFeedMs);
    }
}
