/*
 * Turns the outcome of the asynchronous sign-up request into a SignUpState set on the view model's
 * LiveData, which the sign-up fragment observes. The email and password are kept so a successful
 * result can carry them to the verification step. Every failure instead carries a user-facing
 * message and empty strings for both.
 */
package app.signup;

import com.google.gson.GsonBuilder;

import com.garnorio.safeme_serverless_android.models.SignUpError;
import com.garnorio.safeme_serverless_android.models.SignUpResponse;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Handles the response of the sign-up request.
 * */

@Instrumented
public class SignUpCallback implements Callback<SignUpResponse> {

    public final SignUpViewModel viewModel;

    public final String email;

    public final String password;

    public SignUpCallback(SignUpViewModel viewModel, String email, String password) {
        this.viewModel = viewModel;
        this.email = email;
        this.password = password;
    }

    @Override
    public void onFailure(Call<SignUpResponse> call, Throwable t) {
        // A transport failure, such as no connection, never reaches onResponse, so a fixed network
        // message is posted here.
        viewModel.signUpStates.setValue( new SignUpState(false,
                 "Network Error! Please check your connection and try again.","",""));
    }

    @Override
    public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
        if (response.isSuccessful()) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setPrettyPrinting();
            GsonInstrumentation.toJson(gsonBuilder.create(), response.body());
            // A success flag yields the VERIFY message, which the fragment's observer uses to open
            // the verification screen with this email and password.
            if (response.body().isSuccess()) { //handle verify cases
               viewModel.signUpStates.setValue( new SignUpState(true, "VERIFY", email, password));
            } else if (response.body().getError().size() != 0) {
                viewModel.signUpStates.setValue(
                        new SignUpState(false, ((SignUpError) response.body().getError().get(0)).getMessage(),"",""));
            }
            else {
                viewModel.signUpStates.setValue(
                        new SignUpState(false, "Encountered a Server Error. Please try again"
                        ,"",""));
            }
        }
        else {
            // A response with a non-2xx HTTP status lands here without its body being read.
            viewModel.signUpStates.setValue( new SignUpState(false,
                    "Something happened! Please try again.", "",""));
        }
    }
}
