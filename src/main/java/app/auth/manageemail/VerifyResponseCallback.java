/*
 * Handles the reply to a delete-secondary-email request started by DeleteEmailClickListener. A
 * body that reports success triggers loadProfile, which fetches the token and profile again, and
 * ProfileCallback later clears loadingLiveData. Every other outcome clears loadingLiveData here
 * and posts a failed SecondaryEmailResult typed "code".
 */
package app.auth.manageemail;

import android.content.Context;

import com.garnorio.safeme_serverless_android.models.SecondaryEmailResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerifyResponseCallback implements Callback<SecondaryEmailResponse> {
    public final ManageEmailViewModel viewModel;
    /**
     * The application context passed in, kept only to hand to loadProfile.
     */
    public final Context ctx;

    public VerifyResponseCallback(ManageEmailViewModel viewModel, Context ctx) {
        this.viewModel = viewModel;
        this.ctx = ctx;
    }

    @Override
    public void onResponse(Call<SecondaryEmailResponse> call, Response<SecondaryEmailResponse> response) {
        if (response.isSuccessful()) {
            //success
            if (response.body().isSuccess()) {
                // loadingLiveData stays on here, because loadProfile sets it again and
                // ProfileCallback turns it off when the reload ends.
                viewModel.loadProfile(ctx);
            } else {
                viewModel.loadingLiveData.postValue(false);
                viewModel.resultLiveData.postValue(new SecondaryEmailResult(response.body().isSuccess(), response.body().getMessage(), "code"));
            }
        } else {
            viewModel.loadingLiveData.postValue(false);
            // Falls back to a fixed message when body() is null.
            viewModel.resultLiveData.postValue(new SecondaryEmailResult(false, response.body() != null ? response.body().getMessage(): "Something happened! Please try again.", "code"));
        }
    }

    @Override
    public void onFailure(Call<SecondaryEmailResponse> call, Throwable t) {
        viewModel.resultLiveData.postValue(new SecondaryEmailResult(false, "Something happened! Please try again.", "code"));
        viewModel.loadingLiveData.postValue(false);
    }
}
