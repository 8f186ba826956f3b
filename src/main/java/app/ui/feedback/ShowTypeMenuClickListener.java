package app.ui.feedback;

import android.view.View;

import b.b.i.m0;

import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.ui.Feedback.FeedbackActivity;

/**
 * Opens the feedback type menu anchored to the activity's type field.
 */
public final class ShowTypeMenuClickListener implements View.OnClickListener {
    public final FeedbackActivity activity;
    @Override
    public final void onClick(View view) {
        FeedbackActivity feedbackActivity = this.activity;
        m0 popup = new m0(feedbackActivity, feedbackActivity.feedbackTypeInput);
        new b.b.h.f_2(popup.a).inflate(R.menu.feedback_type_menu, popup.b);
        // Menu choices write the chosen type back into the type field.
        popup.d = new IssueTypeMenuListener(feedbackActivity);
        // Throws when the check on popup.c fails, with a message naming a missing anchor.
        if (!popup.c.f()) {
            throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
        }
    }

    public ShowTypeMenuClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }
}
