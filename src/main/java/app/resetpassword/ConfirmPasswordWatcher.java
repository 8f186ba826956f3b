/*
 * Marks the confirm-password field as checked only when the main password passes the fragment's
 * strength check and the confirmation text equals it, and clears any error shown on every edit.
 * PasswordWatcher keeps the same check current from the other field.
 */
package app.resetpassword;

import android.text.Editable;
import android.text.TextWatcher;

public class ConfirmPasswordWatcher implements TextWatcher {
    public final ResetPasswordFragment fragment;
    public ConfirmPasswordWatcher(ResetPasswordFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.confirmInput.setError(false);
        // Both conditions are required, so a matching pair stays unchecked while the password is
        // weak.
        if (fragment.validator.isStrongPassword(fragment.passwordInput.getText()) && fragment.passwordInput.getText().equals(s.toString())) {
            fragment.confirmInput.setChecked(true);
        }else{
            fragment.confirmInput.setChecked(false);
        }
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }
}
