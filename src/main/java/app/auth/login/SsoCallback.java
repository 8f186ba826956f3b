package app.auth.login;

import c.g.c.l;

import com.garnorio.safeme_serverless_android.models.SSOResponse;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import k.a0;

/**
 * Sends the SSO lookup result to the view model. A URL goes to ssoLiveData, and every failure is
 * posted to loginLiveData with code 1101.
 */
@Instrumented
public class SsoCallback implements k.f_2<SSOResponse> {
    public final LoginViewModel viewModel;

    public SsoCallback(LoginViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void b(k.d_2<SSOResponse> call, a0<SSOResponse> response) {
        if (response.a()) {
            l gsonBuilder = new l();
            gsonBuilder.k = true;
            GsonInstrumentation.toJson(gsonBuilder.a(), response.b);
            if (response.b.isSuccess()) {
                // A successful body without a URL still posts a false SsoResult, so observers of
                // ssoLiveData see both outcomes.
                if (response.b.getData().getSsoURL() == null) {
                    viewModel.ssoLiveData.j(new SsoResult(false, null));
                    return;
                } else {
                    viewModel.ssoLiveData.j(new SsoResult(true, response.b.getData().getSsoURL()));
                }
            } else {
                viewModel.loginLiveData.j(new LoginResult(false, response.a.f, "", "", 1101, null));
            }
        } else {
            viewModel.loginLiveData.j(new LoginResult(false, "Something happened! Please try again.", "", "", 1101, null));
        }
    }

    @Override
    public void a(k.d_2<SSOResponse> call, Throwable t) {
        String str = "Failure" + call + t;
        // A transport failure never reaches ssoLiveData. It is reported as a failed login with a
        // fixed message.
        viewModel.loginLiveData.j(new LoginResult(false, "Network Error! Please try again.", "", "", 1101, null));
    }
}
