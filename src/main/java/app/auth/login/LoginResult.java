/*
 * Carries a login outcome to the fragment's loginResult observer: success flag, a message that
 * selects the follow-up screen, credentials, login type and, for OAuth, an AuthState.
 */
package app.auth.login;

import net.openid.appauth.AuthState;

public class LoginResult {
    public boolean success;
    public String message;
    public AuthState authError;
    public String email, password;
    public int loginType;

    public LoginResult(boolean success, String message, String email, String password, int loginType, AuthState authError) {
        this.success = success;
        this.message = message;
        this.email = email;
        this.password = password;
        this.loginType = loginType;
        this.authError = authError;
    }
}
