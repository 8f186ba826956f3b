/*
 * Reacts to edits in the confirm-password field. It clears the field's error mark, then marks it
 * checked only when the password field holds a strong password and the confirmation matches it
 * exactly.
 */
package app.signup;

import android.text.Editable;
import android.text.TextWatcher;

/** TextWatcher on the confirm password *InputView* .
 * */

public class ConfirmPasswordWatcher implements TextWatcher {

    public final SignUpFragment fragment;

    public ConfirmPasswordWatcher(SignUpFragment signUpFragment) {
        this.fragment = signUpFragment;
    }
    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        fragment.confirmPasswordInput.setError(false);
        // Either failed test falls through to the unchecked state below. For example, a strong
        // password whose copy differs by one character ends unchecked.
        if (fragment.validator.isStrongPassword(fragment.passwordInput.getText()))
            if (fragment.passwordInput.getText().equals(editable.toString())) {
                fragment.confirmPasswordInput.setChecked(true);
                return;
            }
        fragment.confirmPasswordInput.setChecked(false);
    }
}
