package app.ui.feedback;

import com.garnorio.safeme_serverless_android.models.FeedbackResponse;

import k.a0;
import k.d_2;
import k.f_2;

/**
 * Turns the submit call's outcome into view-model updates.
 */
public class FeedbackCallback implements f_2<FeedbackResponse> {
    public final FeedbackViewModel viewModel;
    public FeedbackCallback(FeedbackViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void a(d_2<FeedbackResponse> call, Throwable t) {
        viewModel.loading.k(false);
        viewModel.httpStatus.j(503);
    }

    @Override
    public void b(d_2<FeedbackResponse> call, a0<FeedbackResponse> response) {
        // On success the body goes to response; otherwise the HTTP status code goes to httpStatus.
        if (response.a()) {
            viewModel.response.k(response.b);
        } else {
            viewModel.httpStatus.j(response.a.e);
        }
        // loading is cleared on both paths.
        viewModel.loading.k(false);
    }
}
