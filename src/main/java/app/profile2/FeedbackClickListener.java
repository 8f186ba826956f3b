/*
 * Logs an open_feedback analytics event, then starts FeedbackActivity for a result from the
 * profile fragment. It also marks the host HomeActivity as having a child activity open.
 */
package app.profile2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.util.AnalyticsProvider;

import com.garnorio.safeme_serverless_android.ui.Feedback.FeedbackActivity;
import com.garnorio.safeme_serverless_android.ui.home.HomeActivity;

public final class FeedbackClickListener implements View.OnClickListener
    {

        public final ProfileFragment fragment;

        public FeedbackClickListener(ProfileFragment fragment)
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
            AnalyticsProvider.getAnalytics(fragment.getActivity()).logEvent("open_feedback", new Bundle());
            Intent manageEmailIntent = new Intent(fragment.getContext(), FeedbackActivity.class);
            // The result returns to this fragment's onActivityResult. Request code 503 sets it
            // apart from the other profile screens: edit profile 501, change password 502, manage
            // email 504, logout 505.
            fragment.startActivityForResult(manageEmailIntent, 503);
            ((HomeActivity) fragment.getActivity()).setChildActivityOpen(true);
        }
    }
