/*
 * Receives the outcome of the asynchronous confirmForgotPassword call and hands it to
 * ResetViewModel.result on the main thread, where LiveData.setValue must be called. Success
 * handling goes to ForgotPasswordRunnable, and a failure becomes a ResetResult with success false.
 */
package app.resetpassword;

import android.os.Handler;
import android.os.Looper;

import com.amazonaws.mobile.client.Callback;
import com.amazonaws.mobile.client.results.ForgotPasswordResult;

/**
 * onResult receives the ForgotPasswordResult and onError the failure. Both wrap their work in a
 * Runnable posted to the main thread.
 */
public class ForgotPasswordCallback implements Callback {
    public final ResetViewModel viewModel;
    public ForgotPasswordCallback(ResetViewModel viewModel) {
        this.viewModel=viewModel;
    }
    @Override
    public void onResult(final Object obj) {
        new Handler(Looper.getMainLooper()).post(new ForgotPasswordRunnable(this,(ForgotPasswordResult) obj));
    }

    @Override
    public void onError(final Exception exception) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String message = null;
                // Keeps only the text before the first '(', so a message such as "Invalid code
                // (Service: X)" becomes "Invalid code ". With no '(' the whole message is used.
                if(exception.getLocalizedMessage().indexOf("(") == -1)
                    message = exception.getLocalizedMessage();
                else
                    message = exception.getLocalizedMessage().substring(0, exception.getLocalizedMessage().indexOf("("));
                ResetResult result = new ResetResult(false,message);
                viewModel.result.setValue(result);
            }
        });
    }
}
