/*
 * Picks what the single submit button does from its current label. When the label matches the
 * verify string, both email and code are validated and sent for OTP validation. Otherwise only the
 * email is validated, an address already in the secondary list is refused, and the activity is
 * told to continue with the add.
 */
package app.auth.manageemail;

import android.text.TextUtils;
import android.view.View;

import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.ui.ManageEmail.ManageEmailActivity;

import app.ui.widgets.RetrySnackbar;

public final class SubmitClickListener implements View.OnClickListener {
    public final ManageEmailActivity activity;
    public SubmitClickListener(ManageEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (TextUtils.equals(activity.submitButton.getText(), activity.getResources().getString(R.string.verify))) {
            VerificationResult result = activity.validateInputs(activity.emailInput.getText(), activity.verificationInput.getText());
            // The verify branch checks needsVerification, while the add branch below checks
            // isValid.
            if (!result.needsVerification) {
                activity.showValidationErrors(result);
            } else {
                // The type "code" makes the view model validate the OTP instead of adding an
                // email.
                activity.viewModel.submitVerification(activity.getApplicationContext(), "code", activity.emailInput.getText(), activity.verificationInput.getText());
            }
        } else {
            VerificationResult result = activity.validateInputs(activity.emailInput.getText(), null);
            if (!result.isValid) {
                activity.showValidationErrors(result);
            } else if (activity.secondaryEmails.contains(activity.emailInput.getText())) {
                // A duplicate address shows a snackbar and sends no request.
                new RetrySnackbar(activity.contentScrollView, activity.getResources().getString(R.string.secondary_email_exists), -1, null, activity);
            } else {
                activity.handleSubmitAction(2);
            }
        }
    }
}
