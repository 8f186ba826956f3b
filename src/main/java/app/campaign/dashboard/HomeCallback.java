package app.campaign.dashboard;

import com.garnorio.safeme_serverless_android.models.HomeData;
import com.garnorio.safeme_serverless_android.models.HomeResponse;
import com.garnorio.safeme_serverless_android.models.ScoreData;

import k.a0;

/**
 * Result of the home call, which carries the current score and confidence. No loading flag is set
 * here.
 */
public class HomeCallback implements k.f_2<HomeResponse> {
    public final DashboardViewModel viewModel;

    public HomeCallback(DashboardViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void a(k.d_2<HomeResponse> call, Throwable t) {
        // A transport failure is reported as 503 unless an earlier error is already set.
        DashboardViewModel.setErrorIfUnset(viewModel, 503);
    }

    @Override
    public void b(k.d_2<HomeResponse> call, a0<HomeResponse> response) {
        if (response.a()) {
            HomeData dataModel = response.b.getData();

            // The score arrives as a string. "3.4" becomes 3.4f, which the fragment shows as
            // "low".
            ScoreData score = new ScoreData(Float.parseFloat(dataModel.getSafeMeScore()), null, dataModel.getConfidenceLevel());
            viewModel.score.k(score);
        } else {
            response.toString();
            DashboardViewModel.setErrorIfUnset(viewModel, response.a.e);
        }
    }
}
