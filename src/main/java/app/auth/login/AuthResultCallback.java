package app.auth.login;

import c.g.c.l;

import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import h.a.a.u;

/**
 * Posts the outcome of an authentication with code 2102. Only a non-null user counts as success,
 * and the session is attached only then.
 */
@Instrumented
public class AuthResultCallback implements h.a.a.g_2.b_2 {
    public final LoginViewModel viewModel;
    public final h.a.a.c_2 session;

    public AuthResultCallback(LoginViewModel viewModel, h.a.a.c_2 session) {
        this.viewModel = viewModel;
        this.session = session;
    }

    @Override
    public void a(u user, h.a.a.d_2 exception) {
        if(user != null) {
            //Success
            session.g(user, exception);
            viewModel.loginLiveData.j(new LoginResult(true, "Done", "", "", 2102, session));
            l gsonBuilder = new l();
            gsonBuilder.k = true;
            GsonInstrumentation.toJson(gsonBuilder.a(), session);
        } else {
            // The failure message comes from exception, so it must be non-null whenever user is
            // null.
            viewModel.loginLiveData.j(new LoginResult(false, exception.getMessage(), "", "", 2102, null));
        }
    }
}
