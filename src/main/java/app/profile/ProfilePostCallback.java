package app.profile;

import com.garnorio.safeme_serverless_android.models.ProfilePostResponse;

import k.a0;
import k.d_2;
import k.f_2;

public class ProfilePostCallback implements f_2<ProfilePostResponse> {
	public final ProfileViewModel viewModel;

	public ProfilePostCallback(final ProfileViewModel viewModel) {
		this.viewModel = viewModel;
	}

	@Override
	public void a(d_2<ProfilePostResponse> call, Throwable t) {
		viewModel.errorCode.j(503);
	}

	@Override
	public void b(d_2<ProfilePostResponse> call, a0<ProfilePostResponse> response) {
		// On success, userEmail is set again from its own current value and a success status is
		// published.
		if (response.a()) {
			viewModel.userEmail.k(viewModel.userEmail.d());
			viewModel.updateResult.j(new UpdateStatus(true, "Details Updated"));
		} else {
			viewModel.errorCode.j(response.a.e);
		}
	}
}
