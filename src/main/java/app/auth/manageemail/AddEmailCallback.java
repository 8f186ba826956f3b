package app.auth.manageemail;

import com.garnorio.safeme_serverless_android.models.SecondaryEmailResponse;

import k.a0;

/**
 * Reports the add-email request with type "email" and always clears submitLoadingLiveData,
 * whatever the outcome.
 */
public class AddEmailCallback implements k.f_2<SecondaryEmailResponse> {
    public final ManageEmailViewModel viewModel;

    public AddEmailCallback(ManageEmailViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void b(k.d_2<SecondaryEmailResponse> call, a0<SecondaryEmailResponse> response) {
        if (response.a()) {
            //success
            viewModel.resultLiveData.k(new SecondaryEmailResult(response.b.isSuccess(), response.b.getMessage(), "email"));

        } else {
            // When the body is null, the generic retry message is used.
            viewModel.resultLiveData.k(new SecondaryEmailResult(false, response.b != null ? response.b.getMessage(): "Something happened! Please try again.", "email"));
        }
        viewModel.submitLoadingLiveData.k(false);
    }

    @Override
    public void a(k.d_2<SecondaryEmailResponse> call, Throwable t) {
        viewModel.resultLiveData.k(new SecondaryEmailResult(false, "Something happened! Please try again.", "email"));
        viewModel.submitLoadingLiveData.k(false);
    }
}
