package app.leaderboard;

import com.garnorio.safeme_serverless_android.models.RankResponse;

import k.a0;

public class RankCallback implements k.f_2<RankResponse> {

    public final LeaderboardViewModel viewModel;

    public RankCallback(LeaderboardViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void b(k.d_2<RankResponse> call, a0<RankResponse> response) {
        // This callback leaves loading alone; the leaderboard callback or loadLeaderboard ends it.
        if (response.a()) {
            viewModel.rank.j(response.b.getData());
        } else {
            viewModel.errorCode.j(response.a.e);
        }
    }

    @Override
    public void a(k.d_2<RankResponse> call, Throwable t) {
        // Shares the 503 failure path with the leaderboard, which also hides the rating.
        viewModel.errorCode.j(503);
    }
}
