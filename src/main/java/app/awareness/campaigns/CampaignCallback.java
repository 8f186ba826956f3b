/*
 * Receives the campaign request's result and writes it into the CampaignViewModel that created it.
 * It clears the loading flag, then publishes either the response body or an error code, and last
 * marks the campaign load as done. Retrofit delivers these callbacks on the Android main thread by
 * default, which the setValue calls here depend on.
 */
package app.awareness.campaigns;

import app.util.StringHelper;

import com.garnorio.safeme_serverless_android.models.CampaignResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CampaignCallback implements Callback<CampaignResponse> {

    public final CampaignViewModel viewModel;

    public CampaignCallback(CampaignViewModel viewModel)
    {
        this.viewModel = viewModel;
    }
    @Override
    public void onFailure(Call<CampaignResponse> call, Throwable t) {
        viewModel.campaignLoading.setValue(false);
        // A failure that produced no HTTP response is reported as 503, in the same field that
        // holds a server's error code.
        viewModel.campaignError.setValue(503);
        viewModel.campaignDone =true;
    }

    @Override
    public void onResponse(Call<CampaignResponse> call, Response<CampaignResponse> response) {

        viewModel.campaignLoading.setValue(false);
        // Only a body with non-null data counts as success. Anything else passes response.code() to
        // campaignError.
        if(response.isSuccessful() && response.body().getData() != null) {
            StringHelper.newBuilder("Success").append(response.body()).toString();
            viewModel.campaignResponse.setValue(response.body());
        }
        else {
            response.toString();
            viewModel.campaignError.setValue(response.code());
        }
        // campaignDone is a plain field rather than LiveData, so setting it notifies no one; it is
        // set on both paths, after the visible state is published.
        viewModel.campaignDone =true;
    }
}
