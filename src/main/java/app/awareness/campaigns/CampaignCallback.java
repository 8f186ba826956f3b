package app.awareness.campaigns;

import app.util.StringHelper;

import com.garnorio.safeme_serverless_android.models.CampaignResponse;

import k.a0;

/**
 * Publishes the campaign result to the view model. Both methods clear campaignLoading first and
 * set campaignDone last.
 */
public class CampaignCallback implements k.f_2<CampaignResponse> {

    public final CampaignViewModel viewModel;

    public CampaignCallback(CampaignViewModel viewModel)
    {
        this.viewModel = viewModel;
    }
    @Override
    public void a(k.d_2<CampaignResponse> call, Throwable t) {
        viewModel.campaignLoading.j(false);
        // A failure with no response is reported as 503.
        viewModel.campaignError.j(503);
        viewModel.campaignDone =true;
    }

    @Override
    public void b(k.d_2<CampaignResponse> call, a0<CampaignResponse> response) {

        viewModel.campaignLoading.j(false);
        // Only a body with non-null data counts as success. Anything else passes response.a.e to
        // campaignError.
        if(response.a() && response.b.getData() != null) {
            StringHelper.newBuilder("Success").append(response.b).toString();
            viewModel.campaignResponse.j(response.b);
        }
        else {
            response.toString();
            viewModel.campaignError.j(response.a.e);
        }
        viewModel.campaignDone =true;
    }
}
