/*
 * Reacts to edits in the password field by clearing its error mark and checking it when the new
 * text is strong. It also re-evaluates the confirm field, so that field stays in step when the
 * password changes after the confirmation was typed.
 */
package app.signup;

import android.text.Editable;
import android.text.TextWatcher;

/** TextWatcher for the password field in *InputView*.
* */

public class PasswordWatcher implements TextWatcher {

    public final SignUpFragment fragment;

    public PasswordWatcher(SignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        //nothing
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        //nothing
    }

    @Override
    public void afterTextChanged(Editable editable) {
        fragment.passwordInput.setError(false);
        if (fragment.validator.isStrongPassword(editable.toString())) {
            fragment.passwordInput.setChecked(true);
        } else {
            fragment.passwordInput.setChecked(false);
        }
        // The confirm field is marked checked only when the password is strong and matches the
        // confirmation. Any other case reaches the unchecked line below, since that line follows
        // the whole nested if.
        if (fragment.validator.isStrongPassword(editable.toString()))
            if (editable.toString().equals(fragment.confirmPasswordInput.getText())) {
                fragment.confirmPasswordInput.setChecked(true);
                return;
            }
            fragment.confirmPasswordInput.setChecked(false);

    }
}
