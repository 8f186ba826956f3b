/*
 * Routes the splash screen once AppAuth has tried to supply fresh tokens: a failure opens the main
 * screen and success opens home. The access and ID tokens passed in are not used.
 */
package app.ui;

import com.garnorio.safeme_serverless_android.ui.SplashActivity;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;

public class SplashSignInListener implements AuthState.AuthStateAction {
    public final SplashActivity activity;

    public SplashSignInListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(String accessToken, String idToken, AuthorizationException ex) {
        // A token refresh error opens the main screen; none opens home.
        if (ex != null) {
            // Any AuthorizationException takes this branch, whatever its type or code.
            SplashActivity.startMainActivity(this.activity);
        } else {
            SplashActivity.startHomeActivity(this.activity);
        }
    }
}
