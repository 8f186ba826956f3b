/*
 * Signs the user out fully. It ends the AWSMobileClient session, clears the stored auth state and
 * clears the FCM token through the view model. It then restarts at MainActivity and finishes the
 * current activity.
 */
package app.profile2;

import android.content.Intent;
import android.view.View;

import app.prefs.PrefsManager;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.garnorio.safeme_serverless_android.ui.Main.MainActivity;

public final class SignOutClickListener implements View.OnClickListener
    {
        public final ProfileFragment.SessionHolder holder;

        public SignOutClickListener(ProfileFragment.SessionHolder holder)
        {
            this.holder = holder;
        }

        @Override
        public final void onClick(View view)
        {
            invoke(holder, view);
        }

        private void invoke(ProfileFragment.SessionHolder holder, View view)
        {
            AWSMobileClient.getInstance().signOut();
            PrefsManager.getInstance(holder.fragment.getContext()).setAuthState(null);
            holder.fragment.viewModel.clearFcmToken();
            Intent signOutIntent = new Intent(holder.fragment.getContext(), MainActivity.class);
            // NEW_TASK with CLEAR_TASK empties the current task before MainActivity starts, so
            // Back cannot return to the signed-in screens.
            signOutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            holder.fragment.startActivity(signOutIntent);
            // Finishing after startActivity closes the hosting activity.
            holder.fragment.getActivity().finish();
        }
    }
