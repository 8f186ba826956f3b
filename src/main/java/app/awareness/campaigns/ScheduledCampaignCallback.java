package app.awareness.campaigns;

import app.util.StringHelper;

import com.garnorio.safeme_serverless_android.models.ScheduledCampaignResponse;

import k.a0;

/**
 * Publishes the scheduled-campaign result. Both methods clear scheduledLoading first and set
 * scheduledDone last.
 */
public class ScheduledCampaignCallback implements k.f_2<ScheduledCampaignResponse> {
    public final CampaignViewModel viewModel;
    public ScheduledCampaignCallback(CampaignViewModel viewModel) {
        this.viewModel = viewModel;
    }
    @Override
    public void a(k.d_2<ScheduledCampaignResponse> call, Throwable t) {
        viewModel.scheduledLoading.j(false);
        // A failure with no response is reported as 503.
        viewModel.scheduledError.j(503);
        viewModel.scheduledDone = true;
    }

    @Override
    public void b(k.d_2<ScheduledCampaignResponse> call, a0<ScheduledCampaignResponse> response) {
        viewModel.scheduledLoading.j(false);
        // Only a body with non-null data counts as success. Otherwise response.a.e goes to
        // scheduledError.
        if(response.a() && response.b.getData() != null) {
            StringHelper.newBuilder("Success").append(response.b).toString();
            viewModel.scheduledResponse.j(response.b);
        }
        else {
            response.toString();
            viewModel.scheduledError.j(response.a.e);
        }
        viewModel.scheduledDone = true;
    }
}
