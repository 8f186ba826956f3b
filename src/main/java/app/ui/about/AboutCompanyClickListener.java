/*
 * Opens the company page in an outside app when the About screen's company entry is clicked, after
 * logging an analytics event.
 */
package app.ui.about;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import app.prefs.PrefsManager;
import app.util.AnalyticsProvider;

public final class AboutCompanyClickListener implements View.OnClickListener {

    public final AboutFragment fragment;

    @Override
    public final void onClick(final View view) {
        AnalyticsProvider.getAnalytics(fragment.getActivity())
                .logEvent("open_about_garnorio", new Bundle());
        Intent intent;
        // The address is read from the private (mode 0) preferences file; if the key is absent,
        // the built-in default address opens instead.
        intent = new Intent(
                "android.intent.action.VIEW",
                Uri.parse(PrefsManager.getInstance(fragment.getContext())
                        .context.getSharedPreferences("mysharedpref", 0)
                        .getString("about_garnorio_url", "https://www.vendor.example/")));
        fragment.startActivity(intent);
    }

    public AboutCompanyClickListener(AboutFragment aboutFragment) {
        this.fragment = aboutFragment;
    }
}
