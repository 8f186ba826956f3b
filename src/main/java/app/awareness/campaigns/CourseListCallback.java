/*
 * Receives the result of a course list request made for one course and writes it into
 * CampaignViewModel. A successful status publishes the body to coursesResponse without checking
 * its data, and any other status or failure goes to campaignError. On every path courseProgress is
 * then posted with this course id and false.
 */
package app.awareness.campaigns;

import app.util.StringHelper;

import com.garnorio.safeme_serverless_android.models.CourseProgress;
import com.garnorio.safeme_serverless_android.models.CoursesResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CourseListCallback implements Callback<CoursesResponse> {
    public final CampaignViewModel viewModel;
    public final String courseId;
    public CourseListCallback(CampaignViewModel viewModel, String courseId) {
        this.viewModel = viewModel;
        this.courseId = courseId;
    }
    @Override
    public void onFailure(Call<CoursesResponse> call, Throwable t) {
        viewModel.campaignError.setValue(503);
        // postValue can be called from any thread and delivers its value later on the main thread,
        // so observers see the error set just above first.
        viewModel.courseProgress.postValue(new CourseProgress(courseId,false));
    }

    @Override
    public void onResponse(Call<CoursesResponse> call, Response<CoursesResponse> response) {
        if(response.isSuccessful()) {
            StringHelper.newBuilder("Success").append(response.body()).toString();
            viewModel.coursesResponse.setValue(response.body());
        }
        else {
            response.toString();
            viewModel.campaignError.setValue(response.code());
        }
        // Posted after either branch, so a success and an error status both end with the same
        // progress entry for courseId.
        viewModel.courseProgress.postValue(new CourseProgress(courseId,false));
    }
}
