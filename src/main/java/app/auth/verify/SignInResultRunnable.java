/*
 * Converts a SignInResult into an AuthResult on the main thread, where SignInCallback posts it, so
 * setValue is used directly. The fragment treats (true, "DONE") as verified and signed in, and
 * shows any other state as a failure in a snackbar.
 */
package app.auth.verify;

import com.amazonaws.mobile.client.results.SignInResult;
import com.amazonaws.mobile.client.results.SignInState;

public class SignInResultRunnable implements Runnable {
    public final SignInCallback callback;
    public final SignInResult result;

    public SignInResultRunnable(SignInCallback s, SignInResult r){
        callback=s;
        result=r;
    }

    @Override
    public void run() {
        // Only the completed state delivers a successful AuthResult; other states fail with their
        // name.
        String result = "Sign-in callback state: " + this.result.getSignInState();
        if (this.result.getSignInState() == SignInState.DONE) {
            result = "DONE";
            callback.viewModel.result.setValue(new AuthResult(true, result));
        } else {
            result = "Unsupported sign-in confirmation: " + this.result.getSignInState();
            callback.viewModel.result.setValue(new AuthResult(false, result));
        }

    }
}
