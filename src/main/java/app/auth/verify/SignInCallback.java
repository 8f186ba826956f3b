package app.auth.verify;

import android.os.Handler;
import android.os.Looper;

import com.amazonaws.mobile.client.Callback;
import com.amazonaws.mobile.client.results.SignInResult;

public class SignInCallback implements Callback<SignInResult> {
    public final ConfirmSignUpViewModel viewModel;

    public SignInCallback(ConfirmSignUpViewModel vm){
        viewModel=vm;
    }

    @Override
    public void onResult(final SignInResult result) {
        // Both outcomes are posted to the main thread wrapped in a Runnable, not handled inline.
        new Handler(Looper.getMainLooper()).post(new SignInResultRunnable(this, result));
    }

    @Override
    public void onError(final Exception e) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String message;
                // Keeps the text before the first "(". There is no special case for connectivity
                // errors here. An exception with no message gives its class name.
                String text = e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString();
                if(text.indexOf("(") ==-1){
                    message= text;
                }
                else{
                    message= text.substring(0, text.indexOf("("));
                }

                viewModel.result.setValue(new AuthResult(false,message));
            }
        });
    }

}
