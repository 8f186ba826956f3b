/*
 * Returns the login screen to its email step whenever the email text is edited, clearing the email
 * error and, if the password step is showing, undoing it.
 */
package app.auth.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.garnorio.safeme_serverless_android.R;

public class EmailTextWatcher implements TextWatcher {
    public final LoginFragment loginFragment;

    public EmailTextWatcher(LoginFragment loginFragment) {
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
        loginFragment.emailInput.setError(false);
        // A visible password field marks the password step. The step is undone by hiding the
        // field, the reset link and the spinner, relabelling the button to next, and emptying the
        // password.
        if (loginFragment.passwordInput.getVisibility() == View.VISIBLE) {
            loginFragment.passwordInput.setVisibility(View.GONE);
            loginFragment.forgotPasswordLink.setVisibility(View.GONE);
            loginFragment.progressBar.setVisibility(View.GONE);
            loginFragment.loginButton.setText(loginFragment.getResources().getString(R.string.next));
            loginFragment.loginButton.setVisibility(View.VISIBLE);
            loginFragment.passwordInput.setText("");
        }
    }
}
