/*
 * Turns the result of a profile update request into ViewModel updates: success re-posts the
 * current email and stores a success status, an HTTP error stores its status code, and a network
 * failure stores 503.
 */
package app.profile;

import com.garnorio.safeme_serverless_android.models.ProfilePostResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfilePostCallback implements Callback<ProfilePostResponse> {
	public final ProfileViewModel viewModel;

	public ProfilePostCallback(final ProfileViewModel viewModel) {
		this.viewModel = viewModel;
	}

	@Override
	public void onFailure(Call<ProfilePostResponse> call, Throwable t) {
		viewModel.errorCode.setValue(503);
	}

	@Override
	public void onResponse(Call<ProfilePostResponse> call, Response<ProfilePostResponse> response) {
		if (response.isSuccessful()) {
			// Posting the same email again makes userEmail observers fire after a successful save.
			viewModel.userEmail.postValue(viewModel.userEmail.getValue());
			viewModel.updateResult.setValue(new UpdateStatus(true, "Details Updated"));
		} else {
			viewModel.errorCode.setValue(response.code());
		}
	}
}
