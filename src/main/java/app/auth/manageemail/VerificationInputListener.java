/*
 * Watches the verification code field of ManageEmailActivity and, after each edit, clears its
 * error and sets its checkmark from the activity's inputValidator.
 */
package app.auth.manageemail;

import android.text.Editable;
import android.text.TextWatcher;

import com.garnorio.safeme_serverless_android.ui.ManageEmail.ManageEmailActivity;

/**
 * Verification code field: any edit clears the error mark, and six characters show the checkmark.
 */
public class VerificationInputListener implements TextWatcher {
    public final ManageEmailActivity activity;

    public VerificationInputListener(ManageEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        activity.verificationInput.setError(false);
        // Checked against the full text each time, so deleting a character from a complete code
        // removes the checkmark again.
        activity.verificationInput.setChecked(activity.inputValidator.isSixDigits(editable.toString()));
    }
}
