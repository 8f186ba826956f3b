/*
 * Event listener that, on any event, seeks the outer display component to the position captured at
 * construction, ignoring the event's contents.
 */
package app.player.callbacks;

import com.brightcove.player.display.ExoPlayerVideoDisplayComponent$ExoPlayerOnSeekListener$1;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventListener;

public final class SeekEventListener implements EventListener {
    public final ExoPlayerVideoDisplayComponent$ExoPlayerOnSeekListener$1 seekListener;
    /**
     * Fixed when the listener is created, so a later seek needs a new listener.
     */
    public final int position;

    public SeekEventListener(ExoPlayerVideoDisplayComponent$ExoPlayerOnSeekListener$1 seekListener, int position) {
        this.seekListener = seekListener;
        this.position = position;
    }

    public final void processEvent(Event event) {
        this.seekListener.this$1.this$0.seekTo(this.position);
    }
}
