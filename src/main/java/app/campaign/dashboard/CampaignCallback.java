/*
 * Handles the Retrofit response to the campaign request that DashboardViewModel.loadDashboard
 * sends. A 2xx response with non-null data goes into viewModel.campaigns. A transport failure or a
 * non-2xx status is recorded through setErrorIfUnset, so only the first error of a load is kept.
 * On every path loadingCampaigns is then posted false, and the fragment uses that to show the
 * campaign list again.
 */
package app.campaign.dashboard;

import app.util.StringHelper;

import com.garnorio.safeme_serverless_android.models.CampaignResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CampaignCallback implements Callback<CampaignResponse> {
    public final DashboardViewModel viewModel;

    public CampaignCallback(DashboardViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(Call<CampaignResponse> call, Throwable t) {
        DashboardViewModel.setErrorIfUnset(viewModel, 503);
        viewModel.loadingCampaigns.postValue(false);
    }

    @Override
    public void onResponse(Call<CampaignResponse> call, Response<CampaignResponse> response) {
        if (response.isSuccessful() && response.body().getData() != null) {
            StringHelper.newBuilder("Success").append(response.body()).toString();
            viewModel.campaigns.setValue(response.body().getData());
        } else {
            response.toString();
            DashboardViewModel.setErrorIfUnset(viewModel, response.code());
        }

        viewModel.loadingCampaigns.postValue(false);

    }
}
