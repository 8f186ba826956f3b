package app.signup;

/** Holds the result of a sign-up request for the UI.
* */

public class SignUpState {
    /**
     * On success, message is a code; on failure it is text, with empty credentials.
     */
    public boolean success;
    public String message;
    public String email;
    public String password;

    public SignUpState(boolean success, String message, String email, String password) {
        this.success = success;
        this.message = message;
        this.email = email;
        this.password = password;
    }
}
