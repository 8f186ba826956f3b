/*
 * Removes the current profile picture when tapped. It first shows the image progress bar. If the
 * profile's image value is non-empty, it asks the API to delete that S3 object and leaves the
 * outcome to ProfilePictureRemoveCallback. With no image, it posts a null image path and a failure
 * result instead.
 */
package app.profile2;

import android.content.Context;
import android.view.View;

import app.network.ApiService;
import app.util.AnalyticsProvider;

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
            holder.outer.fragment.imageProgressBar.setVisibility(View.VISIBLE);
            ProfileViewModel viewModel = holder.outer.fragment.viewModel;
            Context context = holder.outer.fragment.getContext();
            try
            {
                if (!viewModel.profile.getProfileImage().equals(""))
                {
                    // A fresh ApiService is built from the shared Retrofit instance rather than
                    // taken from the view model's apiService.
                    ApiService apiService = AnalyticsProvider.getRetrofit().create(ApiService.class);
                    String accessToken = viewModel.accessToken;
                    // The same access token fills both of the first two parameters.
                    apiService.deleteS3Object(accessToken, accessToken, viewModel.idToken, viewModel.profile.getProfileImage())
                            .enqueue(new ProfilePictureRemoveCallback(viewModel, context));
                }
                else
                {
                    viewModel.profileImagePath.postValue(null);
                    viewModel.profileResult.postValue(new ProfileResult(false, "No profile picture uploaded."));
                }
            }
            catch (Exception e)
            {
                // Any exception ends here with a null path and a generic failure result, for
                // example a null profile or a null image value reaching equals.
                e.getMessage();
                viewModel.profileImagePath.postValue(null);
                viewModel.profileResult.postValue(new ProfileResult(false, "Something happened! Please try again."));
            }
        }
    }
