package app.auth.manageemail;

import android.view.View;

import com.garnorio.safeme_serverless_android.ui.ManageEmail.ManageEmailActivity;

/**
 * Shared stateless instance. Clicks on views using it change nothing.
 */
public final class NoopClickListener implements View.OnClickListener {

    public static final NoopClickListener INSTANCE = new NoopClickListener();

    @Override
    public final void onClick(View view) {
        // only reads the activity's value; the click has no effect
        int requestCode = ManageEmailActivity.DEFAULT_REQUEST_CODE;
    }
}
