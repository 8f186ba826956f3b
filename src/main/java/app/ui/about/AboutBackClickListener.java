/*
 * Handles clicks on the About screen's toolbar back button by calling the host activity's
 * onBackPressed, just as a system back press would.
 */
package app.ui.about;

import android.view.View;

public final class AboutBackClickListener implements View.OnClickListener {

    public final AboutFragment fragment;

    @Override
    public final void onClick(final View view) {
        fragment.getActivity()
                .onBackPressed();
    }

    public AboutBackClickListener(AboutFragment aboutFragment) {
        fragment = aboutFragment;
    }
}
