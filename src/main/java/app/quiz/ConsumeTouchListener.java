/*
 * Shared stateless instance. Returning true claims each event, so an enabled view's own
 * onTouchEvent, including its clicks, is skipped.
 */
package app.quiz;

import android.view.MotionEvent;
import android.view.View;

public final class ConsumeTouchListener implements View.OnTouchListener {

    public static final ConsumeTouchListener INSTANCE = new ConsumeTouchListener();

    // Consumes every touch event
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
