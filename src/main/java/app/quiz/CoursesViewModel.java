package app.quiz;

import android.content.Context;

import app.analytics.AnalyticsProvider;
import app.network.ApiService;
import app.util.StringHelper;
import b.o.o;
import b.o.p;
import b.o.u;

import com.garnorio.safeme_serverless_android.models.Courses;
import com.garnorio.safeme_serverless_android.models.Token;

/**
 * Loads course results using the stored token. Callers observe loading, error and courses.
 */
public class CoursesViewModel extends u {
    public o<Boolean> loading = new o<>();
    public o<Integer> error = new o<>();
    public o<Courses> courses = new o<>();

    public ApiService authService;
    public String accessToken, idToken;

    public void loadCourses(Context context, String courseId) {
        loading.j(true);
        // Error is reset to 0 at the start of each load.
        error.j(0);

        authService = AnalyticsProvider.getClient().b(ApiService.class);

        StringHelper.createInstance(context).token.f(new p<Token>() {
            @Override
            public void a(Token token) {
                if (token != null) {
                    // An empty access token is reported as 401 without calling the API. A null
                    // token is ignored.
                    if (!token.getAccessToken().isEmpty()) {
                        accessToken = token.getAccessToken();
                        idToken = token.getIdToken();

                        authService.getCourseResult(accessToken, accessToken, idToken, courseId).M(new CoursesCallback(CoursesViewModel.this));
                    } else {
                        error.k(401);
                    }
                }
            }
        });
    }
}
