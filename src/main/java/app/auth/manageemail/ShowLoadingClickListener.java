/*
 * On click, shows the activity's input fields through setInputsVisible(true); no loading state is
 * changed here.
 */
package app.auth.manageemail;

import android.view.View;

import com.garnorio.safeme_serverless_android.ui.ManageEmail.ManageEmailActivity;

public final class ShowLoadingClickListener implements View.OnClickListener {

    public final ManageEmailActivity activity;
    public ShowLoadingClickListener(ManageEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.setInputsVisible(true);
    }
}
