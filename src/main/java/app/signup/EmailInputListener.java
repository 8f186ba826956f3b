/*
 * Recomputes the sign-up email field's marks from its whole text after each edit, through the
 * fragment's emailInput and validator.
 */
package app.signup;

import android.text.Editable;
import android.text.TextWatcher;

/** TextWatcher on the email *InputView*: clears the error and ticks a valid address. */
public class EmailInputListener implements TextWatcher {

    public final SignUpFragment fragment;

    public EmailInputListener(SignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        fragment.emailInput.setError(false);
        // The text is trimmed first, so a trailing space left by the keyboard does not keep an
        // otherwise valid address unticked.
        fragment.emailInput.setChecked(fragment.validator.isValidEmail(editable.toString().trim(), fragment.getContext(), true));
    }
}
