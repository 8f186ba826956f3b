/*
 * Opens the in-app terms and privacy screen when clicked. It logs an analytics event, sets page to
 * "terms" in the shared arguments and has the host activity add a new TermsAndPrivacyFragment.
 */
package app.ui.about;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.ui.terms.TermsAndPrivacyFragment;
import app.util.AnalyticsProvider;

import com.garnorio.safeme_serverless_android.ui.home.HomeActivity;

public final class AboutTermsClickListener implements View.OnClickListener {

    public final AboutFragment fragment;

    public final Bundle args;

    @Override
    public final void onClick(final View view) {
        AnalyticsProvider.getAnalytics(fragment.getActivity())
                .logEvent("open_terms_and_conditions", new Bundle());
        Fragment _fragment = new TermsAndPrivacyFragment();
        args.putString("page", "terms");
        // The host must be a HomeActivity, or the cast that follows throws ClassCastException.
        _fragment.setArguments(args);
        ((HomeActivity) fragment.getActivity())
                .addFragment(_fragment);
    }

    public AboutTermsClickListener(AboutFragment aboutFragment , Bundle bundle) {
        this.fragment = aboutFragment;
        this.args = bundle;
    }
}
