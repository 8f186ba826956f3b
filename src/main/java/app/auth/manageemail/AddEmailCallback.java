/*
 * Handles the server reply to an add-secondary-email request and reports it to
 * ManageEmailViewModel. Each outcome posts one SecondaryEmailResult of type "email" to
 * resultLiveData and then clears submitLoadingLiveData, so the submit spinner stops after a
 * success, a rejection or a transport failure.
 */
package app.auth.manageemail;

import com.garnorio.safeme_serverless_android.models.SecondaryEmailResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddEmailCallback implements Callback<SecondaryEmailResponse> {
    public final ManageEmailViewModel viewModel;

    public AddEmailCallback(ManageEmailViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(Call<SecondaryEmailResponse> call, Response<SecondaryEmailResponse> response) {
        // An HTTP success still carries the server's own success flag and message, which are
        // passed on unchanged.
        if (response.isSuccessful()) {
            //success
            viewModel.resultLiveData.postValue(new SecondaryEmailResult(response.body().isSuccess(), response.body().getMessage(), "email"));

        } else {
            // When body() is null, a fixed fallback message is used instead.
            viewModel.resultLiveData.postValue(new SecondaryEmailResult(false, response.body() != null ? response.body().getMessage(): "Something happened! Please try again.", "email"));
        }
        viewModel.submitLoadingLiveData.postValue(false);
    }

    @Override
    public void onFailure(Call<SecondaryEmailResponse> call, Throwable t) {
        viewModel.resultLiveData.postValue(new SecondaryEmailResult(false, "Something happened! Please try again.", "email"));
        viewModel.submitLoadingLiveData.postValue(false);
    }
}
