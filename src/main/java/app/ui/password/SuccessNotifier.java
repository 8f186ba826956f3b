/*
 * Runnable that PasswordChangeCallback posts to the main thread on success, where it publishes a
 * successful status with the message "DONE".
 */
package app.ui.password;

public class SuccessNotifier implements Runnable {
    public final PasswordChangeCallback owner;

    public SuccessNotifier(PasswordChangeCallback passwordChangeCallback) {
        this.owner = passwordChangeCallback;
    }

    public void run() {
        this.owner.viewModel.result.setValue(new PasswordChangeStatus(true, "DONE"));
    }
}
