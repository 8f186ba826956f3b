package app.auth.login;

import com.amazonaws.mobile.client.results.SignInResult;

/**
 * Maps a sign-in state to loginResult by the state's enum ordinal, so reordering that enum
 * changes which states are handled.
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
        // Ordinal 7 posts a finished login and 6 posts "NEW_PASSWORD_REQUIRED" as a successful
        // result. Ordinal 0 and all others post nothing.
        int ordinal = result.getSignInState().ordinal();
        if (ordinal == 0) {
            // no action for this state
        } else {
            if (ordinal != 6) {
                if (ordinal != 7) {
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
