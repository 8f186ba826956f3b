package app.campaign.dashboard;

import com.garnorio.safeme_serverless_android.models.ScoreHistoryResponse;

import k.a0;

/**
 * Result of the score history call. Success posts the response data to scoreItems.
 */
public class ScoreHistoryCallback implements k.f_2<ScoreHistoryResponse> {
    public final DashboardViewModel viewModel;

    public ScoreHistoryCallback(DashboardViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void a(k.d_2<ScoreHistoryResponse> call, Throwable t) {
        // A transport failure is reported as 503 unless an earlier error is already set.
        DashboardViewModel.setErrorIfUnset(viewModel, 503);
        viewModel.loadingScoreHistory.k(false);
    }

    @Override
    public void b(k.d_2<ScoreHistoryResponse> call, a0<ScoreHistoryResponse> response) {
        if (response.a()) {
            viewModel.scoreItems.k(response.b.getData());
        } else {
            response.toString();
            DashboardViewModel.setErrorIfUnset(viewModel, response.a.e);
        }

        // The loading flag is cleared on both paths.
        viewModel.loadingScoreHistory.k(false);

    }
}
