package app.awareness.campaigns;

import app.util.StringHelper;

import com.garnorio.safeme_serverless_android.models.CourseProgress;
import com.garnorio.safeme_serverless_android.models.CoursesResponse;

import k.a0;

/**
 * Unlike the campaign callbacks, this one neither clears a loading flag nor sets a done flag. It
 * ends both methods by posting courseProgress for courseId with false.
 */
public class CourseListCallback implements k.f_2<CoursesResponse> {
    public final CampaignViewModel viewModel;
    public final String courseId;
    public CourseListCallback(CampaignViewModel viewModel, String courseId) {
        this.viewModel = viewModel;
        this.courseId = courseId;
    }
    @Override
    public void a(k.d_2<CoursesResponse> call, Throwable t) {
        viewModel.campaignError.j(503);
        viewModel.courseProgress.k(new CourseProgress(courseId,false));
    }

    @Override
    public void b(k.d_2<CoursesResponse> call, a0<CoursesResponse> response) {
        // A body with null data is still published here, so observers of coursesResponse must
        // handle it.
        if(response.a()) {
            StringHelper.newBuilder("Success").append(response.b).toString();
            viewModel.coursesResponse.j(response.b);
        }
        else {
            response.toString();
            viewModel.campaignError.j(response.a.e);
        }
        viewModel.courseProgress.k(new CourseProgress(courseId,false));
    }
}
