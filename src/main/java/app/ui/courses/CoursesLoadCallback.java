/*
 * Receives the courses request started by CoursesViewModel.loadCourses and writes the result back.
 * A successful status publishes the body to coursesResponse, and any other status publishes its
 * code to errorCode. loading is cleared on both paths.
 */
package app.ui.courses;

import app.util.StringHelper;

import com.garnorio.safeme_serverless_android.models.CoursesResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CoursesLoadCallback implements Callback<CoursesResponse> {

    public final CoursesViewModel viewModel;

    public CoursesLoadCallback(CoursesViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(Call<CoursesResponse> call, Throwable t) {
        // A failure with no HTTP response reports 503. This includes the missing-token path in
        // loadCourses, which calls this with null arguments. The error is set before loading is
        // cleared.
        viewModel.errorCode.setValue(503);
        viewModel.loading.setValue(false);
    }



    @Override
    public void onResponse(Call<CoursesResponse> call, Response<CoursesResponse> response) {
        if(response.isSuccessful()) {
            StringHelper.newBuilder("success").append(response.body()).toString();
            viewModel.coursesResponse.setValue(response.body());
        }
        else
        {
            response.toString();
            viewModel.errorCode.setValue(response.code());
        }
            // loading is cleared after the result is published, so the fragment's loading observer
            // runs after the response or error observer.
            viewModel.loading.setValue(false);
    }
}
