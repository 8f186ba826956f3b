/*
 * A tap plays the focus animation only while the input is enabled, and clicks never play the
 * unfocus animation.
 */
package app.ui.widgets;

import android.view.View;

import com.garnorio.safeme_serverless_android.ui.custom.InputView;

public class InputViewClickListener implements View.OnClickListener {
    public final InputView view;

    public InputViewClickListener(InputView inputView) {
        this.view = inputView;
    }

    public void onClick(View view2) {
        if (this.view.inputEnabled) {
            this.view.animateFocus(true);
        }
    }
}
