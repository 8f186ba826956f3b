/*
 * Handles the reply to an OTP validation request, posts a SecondaryEmailResult to
 * ManageEmailViewModel, and clears submitLoadingLiveData on every path.
 */
package app.auth.manageemail;

import com.garnorio.safeme_serverless_android.models.SecondaryEmailResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerifyCodeCallback implements Callback<SecondaryEmailResponse> {
    public final ManageEmailViewModel viewModel;

    public VerifyCodeCallback(ManageEmailViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(Call<SecondaryEmailResponse> call, Response<SecondaryEmailResponse> response) {
        // On HTTP success the result's type is the server's code turned into text with toString,
        // not the fixed "code" used on errors; a null code would throw here.
        if (response.isSuccessful()) {
            //success
            viewModel.resultLiveData.postValue(new SecondaryEmailResult(response.body().isSuccess(), response.body().getMessage(), response.body().getCode().toString()));

        } else {
            // Falls back to a fixed message when body() is null.
            viewModel.resultLiveData.postValue(new SecondaryEmailResult(false, response.body() != null ? response.body().getMessage(): "Something happened! Please try again.", "code"));
        }
        viewModel.submitLoadingLiveData.postValue(false);
    }

    @Override
    public void onFailure(Call<SecondaryEmailResponse> call, Throwable t) {
        // A transport failure posts a failed result with the same fixed message.
        viewModel.resultLiveData.postValue(new SecondaryEmailResult(false, "Something happened! Please try again.", "code"));
        viewModel.submitLoadingLiveData.postValue(false);
    }
}
