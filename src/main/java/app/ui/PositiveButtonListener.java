package app.ui;

import android.view.View;

public final class PositiveButtonListener implements View.OnClickListener {
    public final ChoiceDialog dialog;

    public PositiveButtonListener(ChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View paramView) {
        // When negativeCallsListener is set, the listener fires from the negative button only;
        // this one then just calls dismiss().
        if (!dialog.negativeCallsListener) {
            dialog.listener.onClick(paramView);
        }
        dialog.dismiss();
    }
}
