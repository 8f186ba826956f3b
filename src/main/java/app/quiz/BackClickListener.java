/*
 * Performs a back press on the QuestionnaireFragment's activity, but only when that activity is a
 * HomeActivity. With any other activity, or none, the click does nothing.
 */
package app.quiz;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.garnorio.safeme_serverless_android.ui.home.HomeActivity;

public final class BackClickListener implements View.OnClickListener {

    public final QuestionnaireFragment owner;

    @Override
    public final void onClick(View view) {
        if (owner.getActivity() instanceof HomeActivity) {
            FragmentActivity activity = owner.getActivity();
            activity.onBackPressed();
        }
    }

    public BackClickListener(QuestionnaireFragment fragment) {
        this.owner = fragment;
    }
}
