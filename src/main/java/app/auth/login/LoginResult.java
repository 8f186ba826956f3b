package app.auth.login;

/**
 * Delivered to LoginFragment's observer. loginType 2102 is the only value for which authError gets
 * saved as auth state.
 */
public class LoginResult {
    public boolean success;
    public String message;
    public h.a.a.c_2 authError;
    public String email, password;
    public int loginType;

    public LoginResult(boolean success, String message, String email, String password, int loginType, h.a.a.c_2 authError) {
        this.success = success;
        this.message = message;
        this.email = email;
        this.password = password;
        this.loginType = loginType;
        this.authError = authError;
    }
}
