package app.auth.verify;

import c.g.c.l;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.garnorio.safeme_serverless_android.models.VerifyResponse;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import k.a0;

/**
 * Handles the verify-endpoint reply. Once the server accepts the code, it signs in with the same
 * email and password.
 */
@Instrumented
public class VerifyCallback implements k.f_2<VerifyResponse> {

    public final ConfirmSignUpViewModel viewModel;
    public final String email;
    public final String password;

    public VerifyCallback(ConfirmSignUpViewModel vm, String em, String pwd){
        viewModel =vm;
        email=em;
        password=pwd;
    }

    @Override
    public void a(k.d_2<VerifyResponse> call, Throwable t) {
        String message ="Failure " + call + t;
        // Every failure of the call itself shows the same connectivity message.
        viewModel.result.j(new AuthResult(false,"Network Error! Please check your connection and try again."));
    }

    @Override
    public void b(k.d_2<VerifyResponse> call, a0<VerifyResponse> response) {
        // The body is read only when response.a() is true. Otherwise a generic retry message is
        // shown.
        if(response.a()){
            l gson = new l();
            gson.k = true;
            String str = GsonInstrumentation.toJson(gson.a(), response.b);
            if(response.b.isSuccess()){
                // The account is verified, so sign in with the stored credentials
                AWSMobileClient.getInstance().signIn(email, password, null, new SignInCallback(viewModel));
            }
            else{
                // Only the first server error is shown. An empty list falls back to the generic
                // server-error text.
                if (response.b.getError().size() != 0)
                    viewModel.result.j(new AuthResult(false,response.b.getError().get(0).getMessage()));
                else{
                    viewModel.result.j(new AuthResult(false,"Encountered a Server Error. Please try again"));
                }
            }
        }
        else {
            viewModel.result.j(new AuthResult(false, "Something happened! Please try again."));
        }
    }
}
