/*
 * Handles the Retrofit response to the dashboard request. A 2xx response has its SafeMe score
 * string parsed into a float and posted as ScoreData, with a null middle field and the confidence
 * level; the fragment caches and displays it. Transport failures record 503 and non-2xx responses
 * their status code through setErrorIfUnset.
 */
package app.campaign.dashboard;

import com.garnorio.safeme_serverless_android.models.HomeData;
import com.garnorio.safeme_serverless_android.models.HomeResponse;
import com.garnorio.safeme_serverless_android.models.ScoreData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeCallback implements Callback<HomeResponse> {
    public final DashboardViewModel viewModel;

    public HomeCallback(DashboardViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(Call<HomeResponse> call, Throwable t) {
        DashboardViewModel.setErrorIfUnset(viewModel, 503);
    }

    @Override
    public void onResponse(Call<HomeResponse> call, Response<HomeResponse> response) {
        if (response.isSuccessful()) {
            HomeData dataModel = response.body().getData();

            ScoreData score = new ScoreData(Float.parseFloat(dataModel.getSafeMeScore()), null, dataModel.getConfidenceLevel());
            viewModel.score.postValue(score);
        } else {
            response.toString();
            DashboardViewModel.setErrorIfUnset(viewModel, response.code());
        }
    }
}
