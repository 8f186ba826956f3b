/*
 * Delivers the profile fetch result to ManageEmailViewModel. Success posts the profile data; an
 * HTTP error stores its status code and a transport failure stores 503, and every path then clears
 * loadingLiveData.
 */
package app.auth.manageemail;

import com.garnorio.safeme_serverless_android.models.ProfileResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileCallback implements Callback<ProfileResponse> {
    public final ManageEmailViewModel viewModel;

    public ProfileCallback(ManageEmailViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
        if (response.isSuccessful()) {
            //success
            viewModel.profileLiveData.postValue(response.body().getData());

        } else {
            // setValue, unlike the postValue calls, needs the main thread, which is where Retrofit
            // delivers callbacks on Android by default.
            viewModel.errorCodeLiveData.setValue(response.code());
        }
        viewModel.loadingLiveData.postValue(false);
    }

    @Override
    public void onFailure(Call<ProfileResponse> call, Throwable t) {
        viewModel.errorCodeLiveData.setValue(503);
        viewModel.loadingLiveData.postValue(false);
    }
}
