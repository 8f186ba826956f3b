/*
 * Main-thread step for a reset result. It builds a string from the result state and discards it,
 * then marks the view model state as done when a confirmation code was sent.
 */
package app.ui.forgotpassword;

import com.amazonaws.mobile.client.results.ForgotPasswordResult;

import app.util.StringHelper;

public class ForgotPasswordRunnable implements Runnable {
    public final ForgotPasswordCallback callback;
    public final ForgotPasswordResult result;
    public ForgotPasswordRunnable(ForgotPasswordCallback callback, ForgotPasswordResult result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        StringHelper.newBuilder("forgot password state: ").append(result.getState()).toString();
        // Only CONFIRMATION_CODE posts a state; any other leaves the state unchanged and the
        // spinner showing.
        if (result.getState() == com.amazonaws.mobile.client.results.ForgotPasswordState.CONFIRMATION_CODE) {
            // setValue is valid here because ForgotPasswordCallback posts this runnable to the
            // main looper. The observer then sees success and shows the done dialog.
            callback.viewModel.state.setValue(new ForgotPasswordState(true, "DONE"));
        }
    }
}
