/*
 * Selects tab index 3 on the activity hosting the Host's fragment. The cast throws
 * ClassCastException if that activity is not a HomeActivity.
 */
package app.quiz;

import android.view.View;

import com.garnorio.safeme_serverless_android.ui.home.HomeActivity;

public final class HomeTabClickListener implements View.OnClickListener {

    public final QuestionnaireFragment.Host owner;

    @Override
    public final void onClick(View view) {
        ((HomeActivity)this.owner.getFragment().getActivity()).selectTab(3);
    }

    public HomeTabClickListener(QuestionnaireFragment.Host owner) {
        this.owner = owner;
    }
}
