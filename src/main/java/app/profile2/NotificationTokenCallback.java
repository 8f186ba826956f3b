package app.profile2;

import com.garnorio.safeme_serverless_android.models.NotificationTokenResponse;

import k.a0;
import k.d_2;
import k.f_2;

public class NotificationTokenCallback implements f_2<NotificationTokenResponse> {

    public final ProfileViewModel viewModel;

    public NotificationTokenCallback(ProfileViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void a(d_2<NotificationTokenResponse> call, Throwable t) {
        viewModel.loading.k(false);
        viewModel.errorCode.j(503);

    }

    @Override
    public void b(d_2<NotificationTokenResponse> call, a0<NotificationTokenResponse> response) {
        if (!response.a()) {
            viewModel.errorCode.j(response.a.e);
        } else {
            // accountDeleted is set only when the response passes response.a().
            viewModel.accountDeleted.k(true);
        }

        // Both branches and the Throwable path reset loading to false.
        viewModel.loading.k(false);
    }
}
