package app.ui.password;

import com.amazonaws.mobile.client.Callback;

public class PasswordChangeCallback implements Callback<Void> {
    public final PasswordChangeViewModel viewModel;

    public PasswordChangeCallback(PasswordChangeViewModel passwordChangeViewModel) {
        this.viewModel = passwordChangeViewModel;
    }

    @Override
    public void onResult(Void result) {
        // Success and failure both go through E0 before they reach the view model.
        b.i.b.f_2.E0(new SuccessNotifier(this));
    }

    @Override
    public void onError(final Exception exc) {
        b.i.b.f_2.E0(new Runnable() {
            public void run() {
                // Map known service errors to readable messages, otherwise strip the bracketed details
                String localizedMessage = exc.getLocalizedMessage().contains("Unable to execute HTTP request") ? "Please check your Internet Connection." : exc.getLocalizedMessage().contains("Incorrect username or password") ? "Your password is incorrect." : exc.getLocalizedMessage().indexOf("(") == -1 ? exc.getLocalizedMessage() : exc.getLocalizedMessage().substring(0, exc.getLocalizedMessage().indexOf("("));
                // Example: "Password too short (Service: X)" becomes "Password too short ",
                // keeping the space before the bracket.
                PasswordChangeCallback.this.viewModel.result.j(new PasswordChangeStatus(false, localizedMessage));
            }
        });
    }
}
