/*
 * Retrofit callback that writes the outcome of a feedback request into the shared
 * FeedbackViewModel: the body on success, the HTTP status otherwise. The loading flag is cleared
 * in every branch.
 */
package app.ui.feedback;

import com.garnorio.safeme_serverless_android.models.FeedbackResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedbackCallback implements Callback<FeedbackResponse> {
    public final FeedbackViewModel viewModel;
    public FeedbackCallback(FeedbackViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(Call<FeedbackResponse> call, Throwable t) {
        viewModel.loading.postValue(false);
        // A transport failure is reported to observers as status 503.
        viewModel.httpStatus.setValue(503);
    }

    @Override
    public void onResponse(Call<FeedbackResponse> call, Response<FeedbackResponse> response) {
        if (response.isSuccessful()) {
            viewModel.response.postValue(response.body());
        } else {
            viewModel.httpStatus.setValue(response.code());
        }
        // Runs after either branch, so the spinner stops whether or not the server accepted the
        // feedback.
        viewModel.loading.postValue(false);
    }
}
