/*
 * Re-evaluates both password fields after each edit of the main password. It clears the password
 * error, checks the password field when it is strong, and checks the confirm field only when the
 * new password is strong and equals the confirm text.
 */
package app.resetpassword;

import android.text.Editable;
import android.text.TextWatcher;

public class PasswordWatcher implements TextWatcher {
    public final ResetPasswordFragment fragment;
    public PasswordWatcher(ResetPasswordFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.passwordInput.setError(false);
        if (fragment.validator.isStrongPassword(s.toString())) {
            fragment.passwordInput.setChecked(true);
        }else{
            fragment.passwordInput.setChecked(false);
        }
        // This is needed here as well, because changing the password can break or restore a match
        // that the confirm field's own watcher last evaluated.
        if (fragment.validator.isStrongPassword(s.toString())&&(s.toString().equals(fragment.confirmInput.getText()))){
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
