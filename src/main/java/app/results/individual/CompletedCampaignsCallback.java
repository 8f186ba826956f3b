package app.results.individual;

import com.garnorio.safeme_serverless_android.models.CompletedCampaignsResponse;

import k.a0;
import k.d_2;
import k.f_2;

public class CompletedCampaignsCallback implements f_2<CompletedCampaignsResponse> {


    public final ResultsViewModel viewModel;

    public CompletedCampaignsCallback(ResultsViewModel viewModel) {
        super();
        this.viewModel = viewModel;
    }

    /**
     * Reached with a Throwable. It posts 503, which the fragment shows as a network error, and
     * marks loading finished.
     */
    @Override
    public void a(d_2<CompletedCampaignsResponse> call, Throwable t) {
        viewModel.campaignsLoading.j(false);
        viewModel.errorCode.j(503);
        viewModel.loadFinished = true;
    }

    @Override
    public void b(d_2<CompletedCampaignsResponse> call, a0<CompletedCampaignsResponse> response) {
        viewModel.campaignsLoading.j(false);
        // When response.a() is true, the data is posted. Otherwise response.a.e becomes errorCode,
        // and 401 sends the user back to log in.
        if (response.a()) {
            viewModel.campaigns.j(((CompletedCampaignsResponse) response.b).getData());
        } else {
            response.toString();
            viewModel.errorCode.j(response.a.e);
        }
        viewModel.loadFinished = true;
    }
}
