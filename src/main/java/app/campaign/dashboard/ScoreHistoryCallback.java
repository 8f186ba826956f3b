/*
 * Handles the Retrofit response to the score-history request. A 2xx body's data list is posted to
 * scoreItems for the chart. Failures record 503 and non-2xx responses their status code through
 * setErrorIfUnset. loadingScoreHistory is posted false on every path once the request ends.
 */
package app.campaign.dashboard;

import com.garnorio.safeme_serverless_android.models.ScoreHistoryResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScoreHistoryCallback implements Callback<ScoreHistoryResponse> {
    public final DashboardViewModel viewModel;

    public ScoreHistoryCallback(DashboardViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(Call<ScoreHistoryResponse> call, Throwable t) {
        DashboardViewModel.setErrorIfUnset(viewModel, 503);
        viewModel.loadingScoreHistory.postValue(false);
    }

    @Override
    public void onResponse(Call<ScoreHistoryResponse> call, Response<ScoreHistoryResponse> response) {
        if (response.isSuccessful()) {
            viewModel.scoreItems.postValue(response.body().getData());
        } else {
            response.toString();
            DashboardViewModel.setErrorIfUnset(viewModel, response.code());
        }

        viewModel.loadingScoreHistory.postValue(false);

    }
}
