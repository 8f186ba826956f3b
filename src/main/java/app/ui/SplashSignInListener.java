package app.ui;

import com.garnorio.safeme_serverless_android.ui.SplashActivity;

import h.a.a.c_2;
import h.a.a.d_2;

public class SplashSignInListener implements c_2.a_2 {
    public final SplashActivity activity;

    public SplashSignInListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String email, String password, d_2 cognitoUser) {
        // A non-null cognitoUser opens the main screen; null opens home.
        if (cognitoUser != null) {
            SplashActivity.startMainActivity(this.activity);
        } else {
            SplashActivity.startHomeActivity(this.activity);
        }
    }
}
