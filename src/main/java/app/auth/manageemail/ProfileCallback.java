package app.auth.manageemail;

import com.garnorio.safeme_serverless_android.models.ProfileResponse;

import k.a0;

/**
 * Publishes the loaded profile or an error code, and always clears loadingLiveData afterwards.
 */
public class ProfileCallback implements k.f_2<ProfileResponse> {
    public final ManageEmailViewModel viewModel;

    public ProfileCallback(ManageEmailViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void b(k.d_2<ProfileResponse> call, a0<ProfileResponse> response) {
        if (response.a()) {
            //success
            viewModel.profileLiveData.k(response.b.getData());

        } else {
            viewModel.errorCodeLiveData.j(response.a.e);
        }
        viewModel.loadingLiveData.k(false);
    }

    @Override
    public void a(k.d_2<ProfileResponse> call, Throwable t) {
        // Transport failures use code 503 rather than a status from the server.
        viewModel.errorCodeLiveData.j(503);
        viewModel.loadingLiveData.k(false);
    }
}
