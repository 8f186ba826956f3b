/*
 * Receives the outcome of the password-reset request and turns it into a ForgotPasswordState on
 * the view model. A result is handled by ForgotPasswordRunnable on the main thread; an error
 * becomes a short user-facing message.
 */
package app.ui.forgotpassword;

import android.os.Handler;
import android.os.Looper;

import com.amazonaws.mobile.client.Callback;
import com.amazonaws.mobile.client.results.ForgotPasswordResult;

public class ForgotPasswordCallback implements Callback<ForgotPasswordResult> {
    public final ForgotPasswordViewModel viewModel;
    public ForgotPasswordCallback(ForgotPasswordViewModel viewModel2) {
        this.viewModel = viewModel2;
    }

    @Override
    public void onResult(final ForgotPasswordResult result) {
        // Posted to the main looper because the runnable uses setValue, which must run on the main
        // thread.
        new Handler(Looper.getMainLooper()).post(new ForgotPasswordRunnable(this, result));
    }


    @Override
    public void onError(Exception e) {
        String message;
        // The rules apply in order: network and unknown-user errors map to fixed texts, and any
        // other message keeps only the text before its first "(". For example, "Invalid code
        // (Service: x)" becomes "Invalid code " with its trailing space.
        if (e.getLocalizedMessage().contains("Unable to execute HTTP request")) {
            message = "Please check your Internet Connection.";
        } else if (e.getLocalizedMessage().contains("Username/client id combination not found")) {
            message = "User does not exist.";
        } else if (e.getLocalizedMessage().indexOf("(") == -1) {
            message = e.getLocalizedMessage();
        } else {
            message = e.getLocalizedMessage().substring(0, e.getLocalizedMessage().indexOf("("));
        }
        this.viewModel.state.postValue(new ForgotPasswordState(false, message));
    }
}
