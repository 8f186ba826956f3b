package app.auth.manageemail;

import android.view.View;

/**
 * Click listener that does nothing; the single INSTANCE can be shared wherever a listener is
 * required.
 */
public final class NoopClickListener implements View.OnClickListener {

    public static final NoopClickListener INSTANCE = new NoopClickListener();

    @Override
    public final void onClick(View view) {
        // the click has no effect
    }
}
