package app.auth.verify;

import com.amazonaws.mobile.client.Callback;
import com.amazonaws.mobile.client.results.SignInResult;

public class SignInCallback implements Callback<SignInResult> {
    public final ConfirmSignUpViewModel viewModel;

    public SignInCallback(ConfirmSignUpViewModel vm){
        viewModel=vm;
    }

    @Override
    public void onResult(final SignInResult result) {
        // Both outcomes go through b.i.b.f_2.E0 wrapped in a Runnable, not handled inline.
        b.i.b.f_2.E0(new SignInResultRunnable(this, result));
    }

    @Override
    public void onError(final Exception e) {
        b.i.b.f_2.E0(new Runnable() {
            @Override
            public void run() {
                String message;
                // Keeps the text before the first "(". There is no special case for connectivity
                // errors here.
                if(e.getLocalizedMessage().indexOf("(") ==-1){
                    message= e.getLocalizedMessage();
                }
                else{
                    message= e.getLocalizedMessage().substring(0, e.getLocalizedMessage().indexOf("("));
                }

                viewModel.result.j(new AuthResult(false,message));
            }
        });
    }

}
