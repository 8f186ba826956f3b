package app.ui;

import android.view.View;

public final class NegativeButtonListener implements View.OnClickListener {
    public final ChoiceDialog dialog;

    public NegativeButtonListener(ChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View paramView) {
        // The listener fires here only when negativeCallsListener is set; otherwise this button
        // just calls dismiss().
        if (dialog.negativeCallsListener) {
            dialog.listener.onClick(paramView);
        }
        dialog.dismiss();
    }
}
