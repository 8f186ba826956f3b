/*
 * Handles the answer to a profile-details update for ProfileViewModel. A success re-posts the
 * current image path and sets a success ProfileResult. An HTTP error puts its status code into
 * errorCode, and a transport failure puts 503 there. Unlike the delete callback, it leaves the
 * loading flag alone.
 */
package app.profile2;

import com.garnorio.safeme_serverless_android.models.ProfilePostResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileDetailsCallback implements Callback<ProfilePostResponse> {

    public final ProfileViewModel viewModel;

    public ProfileDetailsCallback(ProfileViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(Call<ProfilePostResponse> call, Throwable t) {
        viewModel.errorCode.setValue(503);
    }

    @Override
    public void onResponse(Call<ProfilePostResponse> call, Response<ProfilePostResponse> response) {
        if (response.isSuccessful()) {
            // Posts the path's own current value back, so profileImagePath observers receive it
            // again without the path changing.
            viewModel.profileImagePath.postValue(viewModel.profileImagePath.getValue());
            viewModel.profileResult.setValue(new ProfileResult(true,"Details Updated"));
        } else {
            viewModel.errorCode.setValue(response.code());
        }
    }
}
