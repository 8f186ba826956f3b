/*
 * Starts ChangePasswordActivity for a result from the profile fragment, then flags the host
 * HomeActivity as having a child activity open.
 */
package app.profile2;

import android.content.Intent;
import android.view.View;

import com.garnorio.safeme_serverless_android.ui.ChangePassword.ChangePasswordActivity;
import com.garnorio.safeme_serverless_android.ui.home.HomeActivity;

public final class ChangePasswordClickListener implements View.OnClickListener
    {

        public final ProfileFragment fragment;

        public ChangePasswordClickListener(ProfileFragment fragment)
        {
            this.fragment = fragment;
        }

        @Override
        public final void onClick(View view)
        {
            invoke(fragment, view);
        }

        private void invoke(ProfileFragment fragment, View view)
        {
            Intent changePasswordIntent = new Intent(fragment.getContext(), ChangePasswordActivity.class);
            // Starting through the fragment, not the activity, sends the result to the fragment's
            // onActivityResult with request code 502. The flag is set after the launch and needs a
            // HomeActivity host.
            fragment.startActivityForResult(changePasswordIntent, 502);
            ((HomeActivity) fragment.getActivity()).setChildActivityOpen(true);
        }
    }
