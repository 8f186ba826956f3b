package app.quiz;

import android.view.View;

import com.garnorio.safeme_serverless_android.ui.home.HomeActivity;

public final class HomeTabClickListener implements View.OnClickListener {

    public final QuizFragment2.Host owner;

    /**
     * Assumes the fragment's activity is a HomeActivity; any other host throws ClassCastException.
     */
    @Override
    public final void onClick(View view) {
        ((HomeActivity)this.owner.getFragment().getActivity()).selectTab(3);
    }

    public HomeTabClickListener(QuizFragment2.Host owner) {
        this.owner = owner;
    }
}
