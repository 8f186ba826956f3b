/*
 * On click, builds a popup anchored to the type input from the feedback_type_menu resource and
 * attaches IssueTypeMenuListener to it.
 */
package app.ui.feedback;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.ui.Feedback.FeedbackActivity;

public final class ShowTypeMenuClickListener implements View.OnClickListener {
    public final FeedbackActivity activity;
    @Override
    public final void onClick(View view) {
        // A new popup is built on each click, so no menu state carries over between openings.
        PopupMenu popup = new PopupMenu(activity, activity.feedbackTypeInput);
        popup.getMenuInflater().inflate(R.menu.feedback_type_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new IssueTypeMenuListener(activity));
        popup.show();
    }

    public ShowTypeMenuClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }
}
