package app.quiz;

import android.view.MotionEvent;
import android.view.View;

// Consumes every touch so the list cannot be scrolled by hand.
public final class TouchConsumer implements View.OnTouchListener {
	/**
	 * One shared instance is enough, since it holds no state.
	 */
	public static final TouchConsumer INSTANCE = new TouchConsumer();

	TouchConsumer() {
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		return true;
	}
}
