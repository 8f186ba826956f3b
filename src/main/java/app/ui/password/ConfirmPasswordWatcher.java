/*
 * Watches the confirm-password field of the change-password screen and marks it checked only when
 * it matches a new password that passes the activity's strength validator.
 */
package app.ui.password;

import android.text.Editable;
import android.text.TextWatcher;

import com.garnorio.safeme_serverless_android.ui.ChangePassword.ChangePasswordActivity;

public class ConfirmPasswordWatcher implements TextWatcher {
    public final ChangePasswordActivity activity;

    public ConfirmPasswordWatcher(ChangePasswordActivity changePasswordActivity) {
        this.activity = changePasswordActivity;
    }

    public void afterTextChanged(Editable editable) {
        this.activity.confirmPasswordInput.setError(false);
        // Both checks are needed, so a matching but weak entry stays unchecked. For example, with
        // a strong new password and a confirm text one character short, the field is unchecked;
        // typing the last character makes both strings equal and sets it checked. Every edit first
        // clears the error state.
        if (this.activity.validator.isStrongPassword(this.activity.newPasswordInput.getText()) && this.activity.newPasswordInput.getText().equals(editable.toString())) {
            this.activity.confirmPasswordInput.setChecked(true);
        } else {
            this.activity.confirmPasswordInput.setChecked(false);
        }
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }
}
