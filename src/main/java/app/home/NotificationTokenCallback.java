package app.home;

import com.garnorio.safeme_serverless_android.models.NotificationTokenResponse;

import k.a0;

/**
 * Keeps no reference to the view model, and neither callback changes any state.
 */
public class NotificationTokenCallback implements k.f_2<NotificationTokenResponse> {
    public NotificationTokenCallback(HomeViewModel homeViewModel) {
    }

    @Override
    public void a(k.d_2<NotificationTokenResponse> call, Throwable th) {
    }

    @Override
    public void b(k.d_2<NotificationTokenResponse> call, a0<NotificationTokenResponse> response) {
        response.a();
    }
}
