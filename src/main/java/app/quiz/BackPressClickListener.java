/*
 * Forwards every click to the given QueryActivity's onBackPressed, so the clicked view behaves as
 * that screen's back button.
 */
package app.quiz;

import android.view.View;

import com.garnorio.safeme_serverless_android.ui.Quiz.QueryActivity;

public final class BackPressClickListener implements View.OnClickListener {

    public final QueryActivity owner;

    @Override
    public final void onClick(View view) {
        this.owner.onBackPressed();
    }

    public BackPressClickListener(QueryActivity activity) {
        this.owner = activity;
    }
}
