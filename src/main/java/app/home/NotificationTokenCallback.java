/*
 * Receives the server's reply to the notification token registration that HomeViewModel.refresh
 * sends; neither a failure nor a response changes any app state.
 */
package app.home;

import com.garnorio.safeme_serverless_android.models.NotificationTokenResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationTokenCallback implements Callback<NotificationTokenResponse> {
    public NotificationTokenCallback(HomeViewModel homeViewModel) {
    }

    @Override
    public void onFailure(Call<NotificationTokenResponse> call, Throwable th) {
    }

    @Override
    public void onResponse(Call<NotificationTokenResponse> call, Response<NotificationTokenResponse> response) {
        response.isSuccessful();
    }
}
