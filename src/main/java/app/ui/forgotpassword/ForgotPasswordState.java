/*
 * Value passed through the view model: whether the reset request succeeded, and the message to
 * show.
 */
package app.ui.forgotpassword;

public class ForgotPasswordState {

    public boolean success;
    public String message;

    public ForgotPasswordState(boolean success, String message) {
        this.success = success;
        this.message = message;
    }
}
