package app.auth.login;

import com.google.gson.GsonBuilder;

import com.garnorio.safeme_serverless_android.models.SSOResponse;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the SSO lookup result to the view model. A URL goes to ssoResult, and every failure is
 * posted to loginResult with code 1101.
 */
@Instrumented
public class SsoCallback implements Callback<SSOResponse> {
    public final LoginViewModel viewModel;

    public SsoCallback(LoginViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(Call<SSOResponse> call, Response<SSOResponse> response) {
        if (response.isSuccessful()) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setPrettyPrinting();
            GsonInstrumentation.toJson(gsonBuilder.create(), response.body());
            if (response.body().isSuccess()) {
                // A successful body without a URL still posts a false SsoResult, so observers of
                // ssoResult see both outcomes.
                if (response.body().getData().getSsoURL() == null) {
                    viewModel.ssoResult.setValue(new SsoResult(false, null));
                    return;
                } else {
                    viewModel.ssoResult.setValue(new SsoResult(true, response.body().getData().getSsoURL()));
                }
            } else {
                viewModel.loginResult.setValue(new LoginResult(false, response.body().getMessage(), "", "", 1101, null));
            }
        } else {
            viewModel.loginResult.setValue(new LoginResult(false, "Something happened! Please try again.", "", "", 1101, null));
        }
    }

    @Override
    public void onFailure(Call<SSOResponse> call, Throwable t) {
        // A transport failure never reaches ssoResult. It is reported as a failed login with a
        // fixed message.
        viewModel.loginResult.setValue(new LoginResult(false, "Network Error! Please try again.", "", "", 1101, null));
    }
}
