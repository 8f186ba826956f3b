package app.ui.widgets;

import android.view.View;

/**
 * Click handler for the OK button. It runs the caller's listener first, then calls dismiss()
 * on the dialog.
 */
public final class DoneDialogClickListener implements View.OnClickListener {
    public final DoneDialog dialog;

    public DoneDialogClickListener(DoneDialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.okListener.onClick(view);
        this.dialog.dismiss();
    }
}
