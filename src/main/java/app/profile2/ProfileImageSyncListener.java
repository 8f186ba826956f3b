package app.profile2;

import android.content.Context;
import android.view.View;

import app.network.ApiService;

/**
 * Click handler that deletes the current profile picture. It reaches the fragment and its view
 * model through the holder's outer reference.
 */
public final class ProfileImageSyncListener implements View.OnClickListener
    {

        public final ProfileFragment.ProfileHolder holder;

        public ProfileImageSyncListener(ProfileFragment.ProfileHolder holder)
        {
            this.holder = holder;
        }

        @Override
        public final void onClick(View view)
        {
            invoke(holder, view);
        }

        private void invoke(ProfileFragment.ProfileHolder holder, View view)
        {
            // The spinner is shown before the empty-name check, so it becomes visible on every
            // path, including when no request is sent.
            holder.outer.fragment.imageProgressBar.setVisibility(View.VISIBLE);
            ProfileViewModel viewModel = holder.outer.fragment.viewModel;
            Context context = holder.outer.fragment.getContext();
            try
            {
                // An empty image name means nothing was uploaded, so no request is sent and a
                // failure message is posted. A null name throws and lands in the catch below.
                if (!viewModel.profile.getProfileImage().equals(""))
                {
                    ApiService apiService = c.g.a.d.a_2.y().b(ApiService.class);
                    String idToken = viewModel.idToken;
                    // The same ID token fills both of the first two parameters.
                    apiService.deleteProfilePicture(idToken, idToken, viewModel.accessToken, viewModel.profile.getProfileImage())
                            .M(new RemovePictureCallback(viewModel, context));
                }
                else
                {
                    viewModel.profilePicture.k(null);
                    viewModel.resultMessage.k(new ResultMessage(false, "No profile picture uploaded."));
                }
            }
            catch (Exception e)
            {
                e.getMessage();
                viewModel.profilePicture.k(null);
                viewModel.resultMessage.k(new ResultMessage(false, "Something happened! Please try again."));
            }
        }
    }
