/*
 * Logs an open_sales_lead analytics event, then hands a newly built QuestionnaireFragment to the
 * host's addFragment. This is the same path the About entry uses.
 */
package app.profile2;

import android.os.Bundle;
import android.view.View;

import app.quiz.QuestionnaireFragment;
import app.util.AnalyticsProvider;

import com.garnorio.safeme_serverless_android.ui.home.HomeActivity;

/**
 * Opens QuestionnaireFragment inside HomeActivity.
 */
public final class SalesLeadClickListener implements View.OnClickListener
    {

        public final ProfileFragment fragment;

        public SalesLeadClickListener(ProfileFragment fragment)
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
            AnalyticsProvider.getAnalytics(fragment.getActivity()).logEvent("open_sales_lead", new Bundle());
            // No arguments Bundle is attached before the fragment is added. The cast on the next
            // line fails unless the host is a HomeActivity.
            QuestionnaireFragment quizFragment = new QuestionnaireFragment();
            ((HomeActivity) fragment.getActivity()).addFragment(quizFragment);
        }
    }
