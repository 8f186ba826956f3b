/*
 * Clears the password field's error mark after every edit of the login fragment's password text;
 * the other two TextWatcher hooks do nothing.
 */
package app.auth.login;

import android.text.Editable;
import android.text.TextWatcher;

/** Clears the password field's error as the user types. */
public class PasswordInputListener implements TextWatcher {
    public final LoginFragment loginFragment;

    public PasswordInputListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        loginFragment.passwordInput.setError(false);
    }
}
