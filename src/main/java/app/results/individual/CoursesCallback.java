package app.results.individual;

import app.util.StringHelper;

import com.garnorio.safeme_serverless_android.models.CoursesResponse;

import k.a0;
import k.d_2;
import k.f_2;

public class CoursesCallback implements f_2<CoursesResponse> {
public final ResultsViewModel viewModel;

    public CoursesCallback(ResultsViewModel viewModel){
        super();
        this.viewModel = viewModel;
    }

    /**
     * Reached with a Throwable. It posts 503, which the fragment shows as a network error, and
     * marks loading finished.
     */
    @Override
    public void a(d_2<CoursesResponse> call, Throwable t) {

        viewModel.coursesLoading.j(false);
        viewModel.errorCode.j(503);
        viewModel.loadFinished=true;
    }

    @Override
    public void b(d_2<CoursesResponse> call, a0<CoursesResponse> response) {
        viewModel.coursesLoading.j(false);
        // When response.a() is true, response.b is posted. Otherwise response.a.e becomes
        // errorCode, and 401 sends the user back to log in.
        if(response.a()) {
            StringHelper.newStringBuilder("Success").append(response.b).toString();

            viewModel.coursesResponse.j(response.b);

        }
        else{
            response.toString();
            viewModel.errorCode.j(response.a.e);
        }
        viewModel.loadFinished=true;
    }
}
