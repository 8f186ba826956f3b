/*
 * Plays the focus or unfocus animation on a focus change only while the field is empty, so a field
 * holding text keeps its current state.
 */
package app.ui.widgets;

import android.view.View;

import com.garnorio.safeme_serverless_android.ui.custom.InputView;

public class InputViewFocusListener implements View.OnFocusChangeListener {
    public final InputView view;

    public InputViewFocusListener(InputView inputView) {
        this.view = inputView;
    }

    public void onFocusChange(View view2, boolean z) {
        if (this.view.input.getText().toString().isEmpty()) {
            this.view.animateFocus(z);
        }
    }
}
