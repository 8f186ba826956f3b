package app.ui.password;

import android.os.Handler;
import android.os.Looper;

import com.amazonaws.mobile.client.Callback;

public class PasswordChangeCallback implements Callback<Void> {
    public final PasswordChangeViewModel viewModel;

    public PasswordChangeCallback(PasswordChangeViewModel passwordChangeViewModel) {
        this.viewModel = passwordChangeViewModel;
    }

    @Override
    public void onResult(Void result) {
        // Success and failure both are posted to the main thread before they reach the view model.
        new Handler(Looper.getMainLooper()).post(new SuccessNotifier(this));
    }

    @Override
    public void onError(final Exception exc) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                // Map known service errors to readable messages, otherwise strip the bracketed details
                String localizedMessage = exc.getLocalizedMessage().contains("Unable to execute HTTP request") ? "Please check your Internet Connection." : exc.getLocalizedMessage().contains("Incorrect username or password") ? "Your password is incorrect." : exc.getLocalizedMessage().indexOf("(") == -1 ? exc.getLocalizedMessage() : exc.getLocalizedMessage().substring(0, exc.getLocalizedMessage().indexOf("("));
                // Example: "Password too short (Service: X)" becomes "Password too short ",
                // keeping the space before the bracket.
                PasswordChangeCallback.this.viewModel.result.setValue(new PasswordChangeStatus(false, localizedMessage));
            }
        });
    }
}
