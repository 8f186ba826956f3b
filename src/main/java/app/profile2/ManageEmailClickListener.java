/*
 * Starts ManageEmailActivity for a result from the profile fragment, then tells the host
 * HomeActivity that a child activity is now open.
 */
package app.profile2;

import android.content.Intent;
import android.view.View;

import com.garnorio.safeme_serverless_android.ui.ManageEmail.ManageEmailActivity;
import com.garnorio.safeme_serverless_android.ui.home.HomeActivity;

public final class ManageEmailClickListener implements View.OnClickListener
    {

        public final ProfileFragment fragment;

        public ManageEmailClickListener(ProfileFragment fragment)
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
            Intent manageEmailIntent = new Intent(fragment.getContext(), ManageEmailActivity.class);
            // The result comes back to the fragment under 504. This code must stay distinct from
            // 501–503 and 505, which the other profile listeners use.
            fragment.startActivityForResult(manageEmailIntent, 504);
            ((HomeActivity) fragment.getActivity()).setChildActivityOpen(true);
        }
    }
