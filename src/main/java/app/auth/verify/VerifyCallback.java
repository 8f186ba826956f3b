/*
 * Handles the backend's reply to a verification request and writes the outcome to the shared view
 * model. A body reporting success starts an AWSMobileClient sign-in with the email and password
 * this callback was built with, so the final result arrives later through SignInCallback. Every
 * other path publishes a failed AuthResult at once. Retrofit delivers these callbacks on the
 * Android main thread, which is why setValue is called directly.
 */
package app.auth.verify;

import com.google.gson.GsonBuilder;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.garnorio.safeme_serverless_android.models.VerifyResponse;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Instrumented
public class VerifyCallback implements Callback<VerifyResponse> {

    public final ConfirmSignUpViewModel viewModel;
    public final String email;
    public final String password;

    public VerifyCallback(ConfirmSignUpViewModel vm, String em, String pwd){
        viewModel =vm;
        email=em;
        password=pwd;
    }

    @Override
    public void onFailure(Call<VerifyResponse> call, Throwable t) {
        String message ="Failure " + call + t;
        // The Throwable is not shown; any transport failure gives the same fixed text.
        viewModel.result.setValue(new AuthResult(false,"Network Error! Please check your connection and try again."));
    }

    @Override
    public void onResponse(Call<VerifyResponse> call, Response<VerifyResponse> response) {
        // The body is read only when response.isSuccessful() is true. Otherwise a generic retry message is
        // shown.
        if(response.isSuccessful()){
            GsonBuilder gson = new GsonBuilder();
            gson.setPrettyPrinting();
            String str = GsonInstrumentation.toJson(gson.create(), response.body());
            // A successful HTTP reply can still report failure in its body; only isSuccess starts
            // the sign-in.
            if(response.body().isSuccess()){
                // The account is verified, so sign in with the stored credentials
                AWSMobileClient.getInstance().signIn(email, password, null, new SignInCallback(viewModel));
            }
            else{
                // Only the first error's message is shown; an empty error list falls back to a
                // generic server message.
                if (response.body().getError().size() != 0)
                    viewModel.result.setValue(new AuthResult(false,response.body().getError().get(0).getMessage()));
                else{
                    viewModel.result.setValue(new AuthResult(false,"Encountered a Server Error. Please try again"));
                }
            }
        }
        else {
            viewModel.result.setValue(new AuthResult(false, "Something happened! Please try again."));
        }
    }
}
