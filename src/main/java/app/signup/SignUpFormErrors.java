/*
 * Carries one message per sign-up field, null where that field passed, plus an overall validity
 * flag.
 */
package app.signup;

public class SignUpFormErrors {
    public String emailError;
    public String nameError;
    public String passwordError;
    public String confirmPasswordError;
    public boolean valid;

    /**
     * Built only when some check failed, so valid is forced false whatever messages are passed.
     */
    public SignUpFormErrors(String emailError, String nameError, String passwordError, String confirmPasswordError) {
        this.emailError = emailError;
        this.nameError = nameError;
        this.passwordError = passwordError;
        this.confirmPasswordError = confirmPasswordError;
        this.valid = false;
    }

    public SignUpFormErrors(boolean valid) {
        this.emailError = null;
        this.nameError = null;
        this.passwordError = null;
        this.confirmPasswordError = null;
        this.valid = valid;
    }
}
