/*
 * Handles the answer to a request that removes the profile picture. On success it clears the image
 * name in the view model's profile and saves that profile with the given Context. It then clears
 * profileImagePath and publishes the updated profile and a success result. An HTTP error or a
 * transport failure clears profileImagePath and posts a failure result with a connection message
 * instead.
 */
package app.profile2;

import android.content.Context;

import com.garnorio.safeme_serverless_android.models.S3OperationsResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfilePictureRemoveCallback implements Callback<S3OperationsResponse> {

    public final ProfileViewModel viewModel;
    /**
     * Only used for saveProfile on success; the failure paths do not need it.
     */
    public final Context context;

    public ProfilePictureRemoveCallback(ProfileViewModel viewModel, Context context) {
        this.viewModel = viewModel;
        this.context = context;
    }

    @Override
    public void onFailure(Call<S3OperationsResponse> call, Throwable t) {
        viewModel.profileImagePath.postValue(null);
        viewModel.profileResult.postValue(new ProfileResult(false, "Something happened! Check your connection and try again."));

    }

    @Override
    public void onResponse(Call<S3OperationsResponse> call, Response<S3OperationsResponse> response) {

        if (response.isSuccessful()) {
            response.body().getMessage();
            // The image name becomes the four-letter string "null", not a null reference.
            viewModel.profile.setProfileImage("null");
            // The same profile object that is saved here is then posted to profileData, so
            // observers get the copy with the cleared image.
            viewModel.saveProfile(context,viewModel.profile);
            viewModel.profileImagePath.postValue(null);
            viewModel.profileData.postValue(viewModel.profile);
            viewModel.profileResult.postValue(new ProfileResult(true, "Profile Picture Removed"));

        } else {
            viewModel.profileImagePath.postValue(null);
            viewModel.profileResult.postValue(new ProfileResult(false, "Something happened! Check your connection and try again."));

        }
    }
}
