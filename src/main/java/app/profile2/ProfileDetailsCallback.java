package app.profile2;

import com.garnorio.safeme_serverless_android.models.ProfilePostResponse;

import k.a0;
import k.d_2;
import k.f_2;

public class ProfileDetailsCallback implements f_2<ProfilePostResponse> {

    public final ProfileViewModel viewModel;

    public ProfileDetailsCallback(ProfileViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * The Throwable's cause is not examined: every failure is reported as error code 503, as
     * NotificationTokenCallback also does.
     */
    @Override
    public void a(d_2<ProfilePostResponse> call, Throwable t) {
        viewModel.errorCode.j(503);
    }

    @Override
    public void b(d_2<ProfilePostResponse> call, a0<ProfilePostResponse> response) {
        if (response.a()) {
            viewModel.profileImagePath.k(viewModel.profileImagePath.d());
            viewModel.profileResult.j(new ProfileResult(true,"Details Updated"));
        } else {
            viewModel.errorCode.j(response.a.e);
        }
    }
}
