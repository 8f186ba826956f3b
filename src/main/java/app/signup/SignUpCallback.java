package app.signup;

import c.g.c.l;

import com.garnorio.safeme_serverless_android.models.SignUpError;
import com.garnorio.safeme_serverless_android.models.SignUpResponse;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import k.a0;
import k.d_2;
import k.f_2;

/** Handles the response of the sign-up request.
 * */

@Instrumented
public class SignUpCallback implements f_2<SignUpResponse> {

    public final SignUpViewModel viewModel;

    public final String email;

    public final String password;

    /**
     * Holds the submitted email and password until the response arrives.
     */
    public SignUpCallback(SignUpViewModel viewModel, String email, String password) {
        this.viewModel = viewModel;
        this.email = email;
        this.password = password;
    }

    @Override
    public void a(d_2<SignUpResponse> call, Throwable t) {
        String failure = "Failure " + call + t;
        viewModel.signUpStates.j( new SignUpState(false,
                 "Network Error! Please check your connection and try again.","",""));
    }

    @Override
    public void b(d_2<SignUpResponse> call, a0<SignUpResponse> response) {
        if (response.a()) {
            l gsonBuilder = new l();
            gsonBuilder.k = true;
            GsonInstrumentation.toJson(gsonBuilder.a(), response.b);
            // Success carries the email and password so the fragment can pass them to the
            // confirmation screen.
            if (response.b.isSuccess()) { //handle verify cases
               viewModel.signUpStates.j( new SignUpState(true, "VERIFY", email, password));
            } else if (response.b.getError().size() != 0) {
                viewModel.signUpStates.j(
                        new SignUpState(false, ((SignUpError) response.b.getError().get(0)).getMessage(),"",""));
            }
            else {
                viewModel.signUpStates.j(
                        new SignUpState(false, "Encountered a Server Error. Please try again"
                        ,"",""));
            }
        }
        else {
            viewModel.signUpStates.j( new SignUpState(false,
                    "Something happened! Please try again.", "",""));
        }
    }
}
