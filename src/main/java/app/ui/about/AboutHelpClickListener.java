/*
 * Handles clicks on the About screen's help entry by logging an analytics event and then opening
 * AboutFragment.URL_HELP in an outside app through an ACTION_VIEW intent.
 */
package app.ui.about;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import app.util.AnalyticsProvider;

public final class AboutHelpClickListener implements View.OnClickListener {

        public final AboutFragment fragment;

        @Override
    public final void onClick(final View view) {
        AnalyticsProvider
                .getAnalytics(this.fragment.getActivity())
                .logEvent("open_help", new Bundle());
        fragment.startActivity(new Intent("android.intent.action.VIEW",
                Uri.parse(AboutFragment.URL_HELP)));
    }

    public AboutHelpClickListener(AboutFragment aboutFragment) {
        this.fragment = aboutFragment;
    }

}
