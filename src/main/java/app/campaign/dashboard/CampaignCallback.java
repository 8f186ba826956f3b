package app.campaign.dashboard;

import app.util.StringHelper;

import com.garnorio.safeme_serverless_android.models.CampaignResponse;

import k.a0;

/**
 * Result of the campaign list call. Every path ends by posting false to loadingCampaigns, which
 * shows the list and hides the spinner.
 */
public class CampaignCallback implements k.f_2<CampaignResponse> {
    public final DashboardViewModel viewModel;

    public CampaignCallback(DashboardViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void a(k.d_2<CampaignResponse> call, Throwable t) {
        // A transport failure is reported as 503 unless an earlier error is already set.
        DashboardViewModel.setErrorIfUnset(viewModel, 503);
        viewModel.loadingCampaigns.k(false);
    }

    @Override
    public void b(k.d_2<CampaignResponse> call, a0<CampaignResponse> response) {
        // A success with null data counts as an error, and the HTTP code is recorded.
        if (response.a() && response.b.getData() != null) {
            StringHelper.newStringBuilder("Success").append(response.b).toString();
            viewModel.campaigns.j(response.b.getData());
        } else {
            response.toString();
            DashboardViewModel.setErrorIfUnset(viewModel, response.a.e);
        }

        viewModel.loadingCampaigns.k(false);

    }
}
