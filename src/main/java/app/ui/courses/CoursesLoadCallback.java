package app.ui.courses;

import app.util.StringHelper;

import com.garnorio.safeme_serverless_android.models.CoursesResponse;

import k.a0;

/**
 * Both methods set loading to false last, after the error code or the response, so those observers
 * run first.
 */
public class CoursesLoadCallback implements k.f_2<CoursesResponse> {

    public final CoursesViewModel viewModel;

    public CoursesLoadCallback(CoursesViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void a(k.d_2<CoursesResponse> call, Throwable t) {
        viewModel.errorCode.j(503);
        viewModel.loading.j(false);
    }



    @Override
    public void b(k.d_2<CoursesResponse> call, a0<CoursesResponse> response) {
        // A body is passed on even when its data is null; the fragment shows its API-error text
        // for that case.
        if(response.a()) {
            StringHelper.newBuilder("success").append(response.b).toString();
            viewModel.coursesResponse.j(response.b);
        }
        else
        {
            response.toString();
            viewModel.errorCode.j(response.a.e);
        }
            viewModel.loading.j(false);
    }
}
