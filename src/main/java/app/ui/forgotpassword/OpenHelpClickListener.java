/*
 * Click handler for the done dialog that opens a new ResetPasswordFragment through the host
 * MainActivity.
 */
package app.ui.forgotpassword;

import android.view.View;

import com.garnorio.safeme_serverless_android.ui.Main.MainActivity;

import app.resetpassword.ResetPasswordFragment;

import java.util.Objects;

public final class OpenHelpClickListener implements View.OnClickListener {
    public final ForgotPasswordFragment fragment;

    public OpenHelpClickListener(ForgotPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(fragment);
        ResetPasswordFragment resetFragment = new ResetPasswordFragment();
        ((MainActivity) fragment.getActivity()).addFragment(resetFragment);
    }
}
