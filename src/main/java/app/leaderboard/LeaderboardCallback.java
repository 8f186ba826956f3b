/*
 * Receives the leaderboard request result and writes it into the shared LeaderboardViewModel
 * LiveData, which the fragment observes; every outcome ends by clearing the loading flag.
 */
package app.leaderboard;

import com.garnorio.safeme_serverless_android.models.LeaderboardResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeaderboardCallback implements Callback<LeaderboardResponse> {

    public final LeaderboardViewModel viewModel;

    public LeaderboardCallback(LeaderboardViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(Call<LeaderboardResponse> call, Response<LeaderboardResponse> response) {
        if (response.isSuccessful()) {
            viewModel.leaderboard.setValue(response.body());
        } else {
            viewModel.errorCode.setValue(response.code());
        }
        viewModel.loading.setValue(false);
    }

    @Override
    public void onFailure(Call<LeaderboardResponse> call, Throwable t) {
        // A transport failure has no HTTP status, so it is reported as 503. The fragment's error
        // observer handles that like any other code besides 401 and 403: it shows the network
        // error text and empties the list.
        viewModel.errorCode.setValue(503);
        viewModel.loading.setValue(false);
    }
}
