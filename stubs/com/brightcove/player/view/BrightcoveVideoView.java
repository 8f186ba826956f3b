// Stand-in for the Brightcove player SDK's com.brightcove.player.view.BrightcoveVideoView (the SDK
// is not served here): a plain view that shows the name (or address) of the video it was given and
// plays nothing. Full-screen state follows the enter/exit events on its emitter.
package com.brightcove.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventType;
import com.brightcove.player.model.Video;

public class BrightcoveVideoView extends FrameLayout {
    private final EventEmitter eventEmitter = new EventEmitter();
    private final TextView label;
    private boolean fullScreen;

    public BrightcoveVideoView(Context context) {
        this(context, null);
    }

    public BrightcoveVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        eventEmitter.on(EventType.ENTER_FULL_SCREEN, event -> setFullScreen(true));
        eventEmitter.on(EventType.EXIT_FULL_SCREEN, event -> setFullScreen(false));
    }

    private void setFullScreen(boolean enter) {
        if (fullScreen == enter) return;
        fullScreen = enter;
        eventEmitter.emit(enter ? EventType.DID_ENTER_FULL_SCREEN : EventType.DID_EXIT_FULL_SCREEN);
    }

    public EventEmitter getEventEmitter() {
        return eventEmitter;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void add(Video video) {
        Object name = video.getProperties().get("name");
        label.setText(String.valueOf(name != null ? name : video.getProperties().get("url")));
    }

    /** Nothing is played; listeners only hear that play was asked for. */
    public void start() {
        eventEmitter.emit(EventType.PLAY);
    }
}
