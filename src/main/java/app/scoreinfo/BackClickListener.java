/*
 * Passes a toolbar back click to the host activity's onBackPressed, so it acts like the system
 * Back button.
 */
package app.scoreinfo;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {
    public final ScoreInfoFragment fragment;
    public BackClickListener(ScoreInfoFragment fragment){
        this.fragment= fragment;
    }
    @Override
    public final void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
