/*
 * Receives the reply to the courses request and writes the outcome into the shared
 * ResultsViewModel. It clears coursesLoading, then stores either the whole response or an error
 * code, and sets loadFinished last.
 */
package app.results.individual;

import app.util.StringHelper;

import com.garnorio.safeme_serverless_android.models.CoursesResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CoursesCallback implements Callback<CoursesResponse> {
public final ResultsViewModel viewModel;

    public CoursesCallback(ResultsViewModel viewModel){
        super();
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(Call<CoursesResponse> call, Throwable t) {

        viewModel.coursesLoading.setValue(false);
        // Any non-zero code makes the fragment show its network-error state. This method is also
        // called directly with null arguments when no token exists, so it must not use them.
        viewModel.errorCode.setValue(503);
        viewModel.loadFinished=true;
    }

    @Override
    public void onResponse(Call<CoursesResponse> call, Response<CoursesResponse> response) {
        viewModel.coursesLoading.setValue(false);
        // When the response is successful, its body is posted. Otherwise its code becomes
        // errorCode, and 401 sends the user back to log in.
        if(response.isSuccessful()) {
            StringHelper.newBuilder("Success").append(response.body()).toString();

            // The unfiltered response is posted. The fragment drops courses whose status is "Not
            // Attempted".
            viewModel.coursesResponse.setValue(response.body());

        }
        else{
            response.toString();
            viewModel.errorCode.setValue(response.code());
        }
        viewModel.loadFinished=true;
    }
}
