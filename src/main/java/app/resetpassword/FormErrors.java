/*
 * Holds the per-field error messages from one reset attempt, where a null message means that field
 * passed. The three-message constructor always sets valid to false, and the boolean one leaves
 * every message null.
 */
package app.resetpassword;

public class FormErrors {

    public String codeError;
    public String passwordError;
    public String confirmError;
    public boolean valid;

    public FormErrors(String codeError, String passwordError, String confirmError){
        this.codeError = codeError;
        this.passwordError = passwordError;
        this.confirmError =confirmError;
        this.valid = false;
    }

    public FormErrors(boolean valid){
        this.codeError = null;
        this.passwordError = null;
        this.confirmError = null;
        this.valid  = valid;
    }
}
