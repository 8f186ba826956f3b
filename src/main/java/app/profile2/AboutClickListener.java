/*
 * Handles a tap on the profile screen's About entry. It logs an open_about analytics event with an
 * empty Bundle, then asks the host HomeActivity to add a new AboutFragment.
 */
package app.profile2;

import android.os.Bundle;
import android.view.View;

import app.ui.about.AboutFragment;
import app.util.AnalyticsProvider;

import com.garnorio.safeme_serverless_android.ui.home.HomeActivity;

public final class AboutClickListener implements View.OnClickListener
    {

        public final ProfileFragment fragment;

        public AboutClickListener(ProfileFragment fragment)
        {
            this.fragment = fragment;
        }

        @Override
        public final void onClick(View view)
        {
            invoke(fragment, view);
        }

        private void invoke(ProfileFragment fragment, View view)
        {
            AnalyticsProvider.getAnalytics(fragment.getActivity()).logEvent("open_about", new Bundle());
            // A new AboutFragment is built on every tap. The host must be a HomeActivity, or the
            // cast on the next line throws ClassCastException.
            AboutFragment aboutFragment = new AboutFragment();
            ((HomeActivity) fragment.getActivity()).addFragment(aboutFragment);
        }
    }
