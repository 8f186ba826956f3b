package app.auth.login;

import com.amazonaws.mobile.client.results.SignInResult;
import com.amazonaws.mobile.client.results.SignInState;

/**
 * Maps a sign-in state to loginResult.
 */
public class SignInStateRunnable implements Runnable {
    public final LoginViewModel.SignInCallback callback;
    public final SignInResult result;

    public SignInStateRunnable(LoginViewModel.SignInCallback callback, SignInResult result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        // DONE posts a finished login and NEW_PASSWORD_REQUIRED posts "NEW_PASSWORD_REQUIRED" as a
        // successful result. SMS_MFA and all others post nothing.
        SignInState state = result.getSignInState();
        if (state == SignInState.SMS_MFA) {
            // no action for this state
        } else {
            if (state != SignInState.NEW_PASSWORD_REQUIRED) {
                if (state != SignInState.DONE) {
                } else {
                    //Signed In
                    callback.viewModel.loginResult.setValue(new LoginResult(true, "Done", "", "", 1101, null));
                }
            } else {
                callback.viewModel.loginResult.setValue(new LoginResult(true, "NEW_PASSWORD_REQUIRED", "", "", 1101, null));
            }
        }
    }
}
