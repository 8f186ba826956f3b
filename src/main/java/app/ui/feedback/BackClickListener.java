/*
 * Forwards any click to the feedback activity's back handling, so the press behaves like the
 * system Back key.
 */
package app.ui.feedback;

import android.view.View;

import com.garnorio.safeme_serverless_android.ui.Feedback.FeedbackActivity;

public final class BackClickListener implements View.OnClickListener {
    public final FeedbackActivity activity;
    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }

    public BackClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }
}
