/*
 * Receives the reply to the completed-campaigns request and writes the outcome into the shared
 * ResultsViewModel. On every path it clears campaignsLoading, then stores either the campaign list
 * or an error code, and finally marks loadFinished.
 */
package app.results.individual;

import com.garnorio.safeme_serverless_android.models.CompletedCampaignsResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CompletedCampaignsCallback implements Callback<CompletedCampaignsResponse> {


    public final ResultsViewModel viewModel;

    public CompletedCampaignsCallback(ResultsViewModel viewModel) {
        super();
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(Call<CompletedCampaignsResponse> call, Throwable t) {
        viewModel.campaignsLoading.setValue(false);
        // 503 stands for "no response". ResultsViewModel also calls this method with null call and
        // throwable when it has no token, so this body must not touch either argument.
        viewModel.errorCode.setValue(503);
        viewModel.loadFinished = true;
    }

    @Override
    public void onResponse(Call<CompletedCampaignsResponse> call, Response<CompletedCampaignsResponse> response) {
        viewModel.campaignsLoading.setValue(false);
        // When the response is successful, the data is posted. Otherwise its code becomes errorCode,
        // and 401 sends the user back to log in.
        if (response.isSuccessful()) {
            // getData() can be null. The fragment shows its API-error text for a null list.
            viewModel.campaigns.setValue(((CompletedCampaignsResponse) response.body()).getData());
        } else {
            response.toString();
            viewModel.errorCode.setValue(response.code());
        }
        viewModel.loadFinished = true;
    }
}
