/*
 * Outcome of a password change: a success flag and the message for the user, "DONE" on success or
 * a readable error text otherwise.
 */
package app.ui.password;

public class PasswordChangeStatus {
    public boolean success;
    public String message;

    public PasswordChangeStatus(boolean z, String str) {
        this.success = z;
        this.message = str;
    }
}
