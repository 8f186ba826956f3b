/*
 * Watches the new-password field, marks it checked when it passes the strength validator, and
 * re-evaluates the confirm field against it on every edit.
 */
package app.ui.password;

import android.text.Editable;
import android.text.TextWatcher;

import com.garnorio.safeme_serverless_android.ui.ChangePassword.ChangePasswordActivity;

public class NewPasswordWatcher implements TextWatcher {
    public final ChangePasswordActivity activity;

    public NewPasswordWatcher(ChangePasswordActivity changePasswordActivity) {
        this.activity = changePasswordActivity;
    }

    public void afterTextChanged(Editable editable) {
        this.activity.newPasswordInput.setError(false);
        if (this.activity.validator.isStrongPassword(editable.toString())) {
            this.activity.newPasswordInput.setChecked(true);
        } else {
            this.activity.newPasswordInput.setChecked(false);
        }
        // The confirm field is rechecked here because editing the new password can break or
        // complete a match typed earlier. It is the same rule ConfirmPasswordWatcher applies, seen
        // from the other field.
        if (!this.activity.validator.isStrongPassword(editable.toString()) || !editable.toString().equals(this.activity.confirmPasswordInput.getText())) {
            this.activity.confirmPasswordInput.setChecked(false);
        } else {
            this.activity.confirmPasswordInput.setChecked(true);
        }
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }
}
