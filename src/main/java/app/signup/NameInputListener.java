/*
 * Recomputes the sign-up name field's marks from its whole text after each edit, through the
 * fragment's nameInput and validator.
 */
package app.signup;

import android.text.Editable;
import android.text.TextWatcher;

/** TextWatcher on the name *InputView*: clears the error and ticks a valid name. */
public class NameInputListener implements TextWatcher {

    public final SignUpFragment fragment;

    public NameInputListener(SignUpFragment fragment) {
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
        fragment.nameInput.setError(false);
        // Unlike the email watcher, this passes the text to the validator untrimmed, surrounding
        // spaces included.
        fragment.nameInput.setChecked(fragment.validator.isValidName(editable.toString()));
    }
}
