/*
 * Handles a choice from the feedback-type popup by writing the fixed label "Issue" or "Comment"
 * into the activity's type input. The submit listener later reads that input as the feedback type.
 */
package app.ui.feedback;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.ui.Feedback.FeedbackActivity;

public class IssueTypeMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final FeedbackActivity activity;

    public IssueTypeMenuListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.choose_issue) {
            activity.feedbackTypeInput.setText("Issue");
        } else if (item.getItemId() == R.id.choose_comment) {
            activity.feedbackTypeInput.setText("Comment");
        }
        // Returns true for every item, including unmatched ones, so each click counts as consumed.
        return true;
    }
}
