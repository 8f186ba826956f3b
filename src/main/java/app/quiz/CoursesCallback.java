/*
 * Retrofit callback that writes the outcome of a course-results request into the given
 * CoursesViewModel. On a successful response it sets the body's data, on an error response the
 * HTTP status code, and on a thrown failure 503. Loading is cleared in every one of these cases.
 */
package app.quiz;

import com.garnorio.safeme_serverless_android.models.ResultResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CoursesCallback implements Callback<ResultResponse> {

    public final CoursesViewModel viewModel;

    public CoursesCallback(CoursesViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
        if (response.isSuccessful()) {
            // setValue is allowed here because Retrofit on Android runs callbacks on the main
            // thread.
            viewModel.courses.setValue(response.body().getData());
        } else {
            response.toString();
            viewModel.errorCode.setValue(response.code());
        }
        viewModel.loading.setValue(false);
    }

    @Override
    public void onFailure(Call<ResultResponse> call, Throwable t) {
        // No response exists here, so 503 is used as the code for any transport failure.
        viewModel.errorCode.setValue(503);
        viewModel.loading.setValue(false);
    }
}
