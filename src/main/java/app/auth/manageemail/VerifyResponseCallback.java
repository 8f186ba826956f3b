package app.auth.manageemail;

import android.content.Context;

import com.garnorio.safeme_serverless_android.models.SecondaryEmailResponse;

import k.a0;

/**
 * Handles the delete-email response. Every path except a successful delete clears loadingLiveData
 * here and posts a "code" result.
 */
public class VerifyResponseCallback implements k.f_2<SecondaryEmailResponse> {
    public final ManageEmailViewModel viewModel;
    public final Context ctx;

    public VerifyResponseCallback(ManageEmailViewModel viewModel, Context ctx) {
        this.viewModel = viewModel;
        this.ctx = ctx;
    }

    @Override
    public void b(k.d_2<SecondaryEmailResponse> call, a0<SecondaryEmailResponse> response) {
        if (response.a()) {
            //success
            if (response.b.isSuccess()) {
                // Loading is not cleared here, because loadProfile sets it again and
                // ProfileCallback clears it.
                viewModel.loadProfile(ctx);
            } else {
                viewModel.loadingLiveData.k(false);
                viewModel.resultLiveData.k(new SecondaryEmailResult(response.b.isSuccess(), response.b.getMessage(), "code"));
            }
        } else {
            viewModel.loadingLiveData.k(false);
            viewModel.resultLiveData.k(new SecondaryEmailResult(false, response.b != null ? response.b.getMessage(): "Something happened! Please try again.", "code"));
        }
    }

    @Override
    public void a(k.d_2<SecondaryEmailResponse> call, Throwable t) {
        viewModel.resultLiveData.k(new SecondaryEmailResult(false, "Something happened! Please try again.", "code"));
        viewModel.loadingLiveData.k(false);
    }
}
