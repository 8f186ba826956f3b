package app.quiz;

import android.view.MotionEvent;
import android.view.View;

// Swallows all touches so the list cannot be scrolled by the user.
public final class NoTouchListener implements View.OnTouchListener {
    public static final NoTouchListener INSTANCE = new NoTouchListener();

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true consumes every event, so the view never receives scroll gestures.
        return true;
    }
}
