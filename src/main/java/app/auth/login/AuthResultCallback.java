/*
 * Turns the AppAuth token exchange result into a LoginResult on the login view model, always
 * tagged with code 2102.
 */
package app.auth.login;


import com.newrelic.agent.android.instrumentation.Instrumented;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.TokenResponse;

@Instrumented
public class AuthResultCallback implements AuthorizationService.TokenResponseCallback {
    public final LoginViewModel viewModel;
    public final AuthState session;

    public AuthResultCallback(LoginViewModel viewModel, AuthState session) {
        this.viewModel = viewModel;
        this.session = session;
    }

    @Override
    public void onTokenRequestCompleted(TokenResponse user, AuthorizationException exception) {
        if(user != null) {
            //Success
            session.update(user, exception);
            // The session is updated before posting, so observers receive an AuthState that
            // already holds the new tokens.
            viewModel.loginResult.setValue(new LoginResult(true, "Done", "", "", 2102, session));
        } else {
            // A null token response counts as failure: the exception's message is posted and no
            // session is attached.
            viewModel.loginResult.setValue(new LoginResult(false, exception.getMessage(), "", "", 2102, null));
        }
    }
}
