package app.ui.about;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the app's store page so the user can rate it.
 */
public final class AboutRateClickListener implements View.OnClickListener {

    public final AboutFragment fragment;

    @Override
    public final void onClick(final View view) {
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AboutFragment.PLAY_STORE_URL)));
    }

    public AboutRateClickListener(AboutFragment aboutFragment) {
        this.fragment = aboutFragment;
    }
}
