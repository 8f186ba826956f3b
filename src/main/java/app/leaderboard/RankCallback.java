/*
 * Writes the rank request result into the view model: the rank data on success, otherwise the HTTP
 * status as an error code. It leaves the loading flag alone.
 */
package app.leaderboard;

import com.garnorio.safeme_serverless_android.models.RankResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RankCallback implements Callback<RankResponse> {

    public final LeaderboardViewModel viewModel;

    public RankCallback(LeaderboardViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(Call<RankResponse> call, Response<RankResponse> response) {
        if (response.isSuccessful()) {
            viewModel.rank.setValue(response.body().getData());
        } else {
            viewModel.errorCode.setValue(response.code());
        }
    }

    @Override
    public void onFailure(Call<RankResponse> call, Throwable t) {
        // A failure with no HTTP response is reported as 503, the same code LeaderboardCallback
        // uses.
        viewModel.errorCode.setValue(503);
    }
}
