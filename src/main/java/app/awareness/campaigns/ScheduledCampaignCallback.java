/*
 * Does for the scheduled campaigns request what CampaignCallback does for the campaign request,
 * but writes only the scheduled fields of CampaignViewModel. It clears scheduledLoading, publishes
 * the body or an error code, and sets scheduledDone. The two callbacks share no fields, so a
 * failure of one request leaves the other's state untouched.
 */
package app.awareness.campaigns;

import app.util.StringHelper;

import com.garnorio.safeme_serverless_android.models.ScheduledCampaignResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScheduledCampaignCallback implements Callback<ScheduledCampaignResponse> {
    public final CampaignViewModel viewModel;
    public ScheduledCampaignCallback(CampaignViewModel viewModel) {
        this.viewModel = viewModel;
    }
    @Override
    public void onFailure(Call<ScheduledCampaignResponse> call, Throwable t) {
        viewModel.scheduledLoading.setValue(false);
        // 503 marks a failure with no HTTP response. This includes the token failure path in
        // CampaignViewModel, which calls this method with null arguments.
        viewModel.scheduledError.setValue(503);
        viewModel.scheduledDone = true;
    }

    @Override
    public void onResponse(Call<ScheduledCampaignResponse> call, Response<ScheduledCampaignResponse> response) {
        viewModel.scheduledLoading.setValue(false);
        // Only a body with non-null data counts as success. Otherwise response.code() goes to
        // scheduledError.
        if(response.isSuccessful() && response.body().getData() != null) {
            StringHelper.newBuilder("Success").append(response.body()).toString();
            viewModel.scheduledResponse.setValue(response.body());
        }
        else {
            response.toString();
            viewModel.scheduledError.setValue(response.code());
        }
        // Set on both branches, after the LiveData writes, so it is true only once the result has
        // been published.
        viewModel.scheduledDone = true;
    }
}
