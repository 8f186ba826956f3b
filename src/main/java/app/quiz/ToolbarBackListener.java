/*
 * Handles the toolbar's back click by calling the hosting activity's onBackPressed. It does so
 * only when that activity is a HomeActivity; otherwise the click does nothing.
 */
package app.quiz;

import android.view.View;


import com.garnorio.safeme_serverless_android.ui.home.HomeActivity;

public final class ToolbarBackListener implements View.OnClickListener {
    public final QuizFragment quiz;

    public ToolbarBackListener(QuizFragment fragment) {
        this.quiz = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (quiz.getActivity() instanceof HomeActivity) {
            quiz.getActivity().onBackPressed();
        }
    }
}
