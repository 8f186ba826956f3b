package app.profile2;

import android.content.Context;

import com.garnorio.safeme_serverless_android.models.S3OperationsResponse;

import k.a0;
import k.d_2;
import k.f_2;

public class ProfilePictureRemoveCallback implements f_2<S3OperationsResponse> {

    public final ProfileViewModel viewModel;
    public final Context context;

    public ProfilePictureRemoveCallback(ProfileViewModel viewModel, Context context) {
        this.viewModel = viewModel;
        this.context = context;
    }

    /**
     * profileImagePath is cleared on every path, whether or not the removal succeeded.
     */
    @Override
    public void a(d_2<S3OperationsResponse> call, Throwable t) {
        viewModel.profileImagePath.k(null);
        viewModel.profileResult.k(new ProfileResult(false, "Something happened! Check your connection and try again."));

    }

    @Override
    public void b(d_2<S3OperationsResponse> call, a0<S3OperationsResponse> response) {

        if (response.a()) {
            response.b.getMessage();
            // The literal string "null", not a null reference, marks a profile with no picture. It
            // is saved before profileData is updated.
            viewModel.profile.setProfileImage("null");
            viewModel.saveProfile(context,viewModel.profile);
            viewModel.profileImagePath.k(null);
            viewModel.profileData.k(viewModel.profile);
            viewModel.profileResult.k(new ProfileResult(true, "Profile Picture Removed"));

        } else {
            viewModel.profileImagePath.k(null);
            viewModel.profileResult.k(new ProfileResult(false, "Something happened! Check your connection and try again."));

        }
    }
}
