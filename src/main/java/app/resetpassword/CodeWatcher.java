/*
 * Recomputes the verification code field's marks from its whole text after every edit, using the
 * fragment's codeInput and validator.
 */
package app.resetpassword;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Live feedback for the verification code field: clears the error and ticks a six-digit code.
 */
public class CodeWatcher implements TextWatcher {
    public final ResetPasswordFragment fragment;
    public CodeWatcher(ResetPasswordFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any keystroke removes an error shown earlier, such as one left by a rejected submit.
        fragment.codeInput.setError(false);
        // Deleting one digit from a six-digit code removes the tick again.
        fragment.codeInput.setChecked(fragment.validator.isSixDigits(s.toString()));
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
