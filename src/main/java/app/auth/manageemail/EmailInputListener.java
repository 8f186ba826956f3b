/*
 * Watches the secondary email field of ManageEmailActivity and updates its error and checkmark
 * state through the activity's inputValidator after each edit.
 */
package app.auth.manageemail;

import android.text.Editable;
import android.text.TextWatcher;

import com.garnorio.safeme_serverless_android.ui.ManageEmail.ManageEmailActivity;

/**
 * Secondary email field: any edit clears the error mark, and a valid address shows the checkmark.
 */
public class EmailInputListener implements TextWatcher {
    public final ManageEmailActivity activity;

    public EmailInputListener(ManageEmailActivity activity) {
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
        activity.emailInput.setError(false);
        // Recomputed from the whole current text on every edit, so the checkmark comes and goes
        // with the text. The error is cleared whether or not the address is valid.
        activity.emailInput.setChecked(activity.inputValidator.isValidEmail(editable.toString(),
                activity.getApplicationContext(), true));
    }
}
