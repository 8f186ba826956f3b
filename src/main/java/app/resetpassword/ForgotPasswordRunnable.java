/*
 * Runs on the main thread after ForgotPasswordCallback.onResult and turns a finished reset into a
 * success ResetResult on the view model, which the fragment's observer then acts on.
 */
package app.resetpassword;

import app.util.StringHelper;

import com.amazonaws.mobile.client.results.ForgotPasswordResult;
import com.amazonaws.mobile.client.results.ForgotPasswordState;

public class ForgotPasswordRunnable implements Runnable {
    public final ForgotPasswordCallback callback;
    public final ForgotPasswordResult forgotResult;
    public ForgotPasswordRunnable(ForgotPasswordCallback callback,ForgotPasswordResult forgotResult) {
        this.callback=callback;
        this.forgotResult=forgotResult;
    }
    @Override
    public void run() {
        StringHelper.newBuilder("forgot password state: ").append(forgotResult.getState()).toString();
        // Only DONE yields a success result. Any other state posts nothing, which leaves the
        // screen as it was.
        if (forgotResult.getState() == ForgotPasswordState.DONE) {
            // The observer does not display "DONE". On success it shows its own toast text
            // instead.
            ResetResult result = new ResetResult(true,"DONE");
            this.callback.viewModel.result.setValue(result);
        }
    }
}
