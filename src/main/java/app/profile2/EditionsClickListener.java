/*
 * Logs an open_editions analytics event, then adds a fresh EditionsFragment to the host
 * HomeActivity.
 */
package app.profile2;

import android.os.Bundle;
import android.view.View;

import app.util.AnalyticsProvider;

import com.garnorio.safeme_serverless_android.ui.home.HomeActivity;

import editions.EditionsFragment;

public final class EditionsClickListener implements View.OnClickListener
    {

        public final ProfileFragment fragment;

        public EditionsClickListener(ProfileFragment fragment)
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
            AnalyticsProvider.getAnalytics(fragment.getActivity()).logEvent("open_editions", new Bundle());
            // Unlike the About and sales-lead entries, this one passes the tag "edition" along
            // with the fragment. The cast on the next line requires a HomeActivity host.
            EditionsFragment editionsFragment = new EditionsFragment();
            ((HomeActivity) fragment.getActivity()).addFragmentWithTag(editionsFragment, "edition");
        }
    }
