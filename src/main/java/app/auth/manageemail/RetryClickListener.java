/*
 * On click, asks the manage-email activity to reset its verification state.
 */
package app.auth.manageemail;

import android.view.View;

import com.garnorio.safeme_serverless_android.ui.ManageEmail.ManageEmailActivity;

public final class RetryClickListener implements View.OnClickListener {

    public final ManageEmailActivity activity;

    public RetryClickListener(ManageEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.resetVerificationState();
    }
}
