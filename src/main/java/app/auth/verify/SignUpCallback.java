/*
 * Reports the outcome of resending the sign-up code to the shared view model: success as
 * AuthResult(true, "SENT"), errors as a failure carrying a shortened message.
 */
package app.auth.verify;

import com.amazonaws.mobile.client.Callback;
import com.amazonaws.mobile.client.results.SignUpResult;

public class SignUpCallback implements Callback<SignUpResult> {
    public final ConfirmSignUpViewModel viewModel;

    public SignUpCallback(ConfirmSignUpViewModel vm){
        viewModel =vm;
    }
    @Override
    public void onResult(SignUpResult result) {
        String detail = result.getUserCodeDeliveryDetails().getDestination();

        // postValue works from any thread; unlike SignInCallback, nothing here moves the call to
        // the main thread.
        viewModel.result.postValue(new AuthResult(true,"SENT"));
    }

    @Override
    public void onError(Exception e) {
        String message;
        if (e.getLocalizedMessage().contains("Unable to execute HTTP request")) {
            message = "Please check your Internet Connection.";
        }

        else if(e.getLocalizedMessage().indexOf("(") ==-1){
            message= e.getLocalizedMessage();
        }
        else{
            // Keeps the text before the first "(". For example, "Limit exceeded (code 400)"
            // becomes "Limit exceeded " with its trailing space.
            message= e.getLocalizedMessage().substring(0, e.getLocalizedMessage().indexOf("("));
        }
        viewModel.result.postValue(new AuthResult(false,message));
    }
}
