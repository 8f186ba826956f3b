/*
 * Fetches a course's results for the signed-in user. loadCourses sets loading, resets errorCode
 * and reads tokens through StringHelper.fetchToken. When a token with a non-empty access token
 * arrives, it enqueues getCourseResult with a CoursesCallback, which fills courses or errorCode
 * and clears loading. An empty access token yields 401 instead.
 */
package app.quiz;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.network.ApiService;
import app.util.AnalyticsProvider;
import app.util.StringHelper;

import com.garnorio.safeme_serverless_android.models.Courses;
import com.garnorio.safeme_serverless_android.models.Token;

/**
 * Loads course results using the stored token. Callers observe loading, errorCode and courses.
 */
public class CoursesViewModel extends QuizResultsViewModel {
    public MutableLiveData<Courses> courses = new MutableLiveData<>();

    public ApiService authService;
    public String accessToken, idToken;

    public void loadCourses(Context context, String courseId) {
        loading.setValue(true);
        // 0 is the reset value, so a code left over from an earlier call is not shown again.
        errorCode.setValue(0);

        authService = AnalyticsProvider.getRetrofit().create(ApiService.class);

        // A null token is ignored, so loading stays true until a non-null token is emitted.
        StringHelper.fetchToken(context).tokens.observeForever(new Observer<Token>() {
            @Override
            public void onChanged(Token token) {
                if (token != null) {
                    if (!token.getAccessToken().isEmpty()) {
                        accessToken = token.getAccessToken();
                        idToken = token.getIdToken();

                        authService.getCourseResult(accessToken, accessToken, idToken, courseId).enqueue(new CoursesCallback(CoursesViewModel.this));
                    } else {
                        // postValue hands the update to the main thread, and loading is not
                        // cleared on this path.
                        errorCode.postValue(401);
                    }
                }
            }
        });
    }
}
