/*
 * Outcome of an input check: an error message when invalid, or a validity flag with no message.
 */
package app.ui.forgotpassword;

public class ValidationResult {
    public String message;
    public boolean valid;
    public ValidationResult(String errorMessage) {
        this.message = errorMessage;
        this.valid = false;
    }

    public ValidationResult(boolean valid) {
        this.message = null;
        this.valid = valid;
    }
}
