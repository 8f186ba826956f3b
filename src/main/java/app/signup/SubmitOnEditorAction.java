/*
 * Lets the keyboard's Next action on the confirm field submit the form through the same path as
 * the sign-up button.
 */
package app.signup;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/** Listens for the "Next" action on the keyboard and calls *submitForm(...)* .
* */

public class SubmitOnEditorAction implements TextView.OnEditorActionListener {

    public final SignUpFragment fragment;

    public SubmitOnEditorAction(SignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView itxtView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            SignUpFragment.submitForm(fragment);
        }
        // Returning false leaves the event unconsumed, so the keyboard's default handling of the
        // action still runs.
        return false;
    }
}
