/*
 * Handles the answer to a request whose success sets accountDeleted on ProfileViewModel. An HTTP
 * error copies its status code into errorCode, and a transport failure reports 503. The loading
 * flag is lowered on every outcome, so any progress shown for the request ends either way.
 */
package app.profile2;

import com.garnorio.safeme_serverless_android.models.NotificationTokenResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The self-delete answer (POST /v1/user/delete): posts accountDeleted on success.
 */
public class NotificationTokenCallback implements Callback<NotificationTokenResponse> {

    public final ProfileViewModel viewModel;

    public NotificationTokenCallback(ProfileViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(Call<NotificationTokenResponse> call, Throwable t) {
        // A failure has no HTTP status, so the fixed code 503 is reported in its place.
        viewModel.loading.postValue(false);
        viewModel.errorCode.setValue(503);

    }

    @Override
    public void onResponse(Call<NotificationTokenResponse> call, Response<NotificationTokenResponse> response) {
        if (!response.isSuccessful()) {
            viewModel.errorCode.setValue(response.code());
        } else {
            // accountDeleted is set only when the response is successful.
            viewModel.accountDeleted.postValue(true);
        }

        // Runs after both branches, so loading clears whether or not the reply was successful.
        viewModel.loading.postValue(false);
    }
}
