/*
 * Starts the validated password login when the keyboard's Next action fires on the password input;
 * returning false leaves the event to default editor handling.
 */
package app.auth.login;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public class SubmitEditorActionListener implements TextView.OnEditorActionListener {
    public final LoginFragment loginFragment;

    public SubmitEditorActionListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }


    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            LoginFragment.attemptLogin(loginFragment);
        }
        return false;
    }
}
