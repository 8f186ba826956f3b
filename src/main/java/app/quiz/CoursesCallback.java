package app.quiz;

import com.garnorio.safeme_serverless_android.models.ResultResponse;

/**
 * Turns the reply into courses or an error code, and always ends loading afterwards.
 */
public class CoursesCallback implements k.f_2<ResultResponse> {

    public final CoursesViewModel viewModel;

    public CoursesCallback(CoursesViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void b(k.d_2<ResultResponse> call, k.a0<ResultResponse> response) {
        if (response.a()) {
            viewModel.courses.j(response.b.getData());
        } else {
            response.toString();
            viewModel.error.j(response.a.e);
        }
        viewModel.loading.j(false);
    }

    @Override
    public void a(k.d_2<ResultResponse> call, Throwable t) {
        // A call that fails without any response is reported as 503.
        viewModel.error.j(503);
        viewModel.loading.j(false);
    }
}
