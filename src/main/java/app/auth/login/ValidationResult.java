/*
 * Holds per-field messages from validateInput; the two-message constructor always marks the result
 * invalid, and the flag constructor leaves both messages null.
 */
package app.auth.login;

public class ValidationResult {
    public String usernameError, passwordError;
    public boolean valid;

    public ValidationResult(String usernameError, String passwordError) {
        this.usernameError = usernameError;
        this.passwordError = passwordError;
        valid=false;
    }
    public ValidationResult(boolean valid){
        usernameError=null;
        passwordError=null;
        this.valid=valid;
    }
}
