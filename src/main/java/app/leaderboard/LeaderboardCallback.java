package app.leaderboard;

import com.garnorio.safeme_serverless_android.models.LeaderboardResponse;

import k.a0;

public class LeaderboardCallback implements k.f_2<LeaderboardResponse> {

    public final LeaderboardViewModel viewModel;

    public LeaderboardCallback(LeaderboardViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void b(k.d_2<LeaderboardResponse> call, a0<LeaderboardResponse> response) {
        // A failed response forwards its error value, which the fragment handles specially for 401
        // and 403.
        if (response.a()) {
            viewModel.leaderboard.j(response.b);
        } else {
            viewModel.errorCode.j(response.a.e);
        }
        // Loading ends on both branches.
        viewModel.loading.j(false);
    }

    @Override
    public void a(k.d_2<LeaderboardResponse> call, Throwable t) {
        // 503 stands for request failure and shows the network error screen.
        viewModel.errorCode.j(503);
        viewModel.loading.j(false);
    }
}
