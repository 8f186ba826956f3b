/*
 * Loads the course list for the courses screen and exposes it as LiveData. loadCourses clears the
 * error, raises loading, waits for a token from StringHelper.fetchToken, and then enqueues the
 * request with CoursesLoadCallback. That callback publishes the body or the error code and clears
 * loading.
 */
package app.ui.courses;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import app.network.ApiService;
import app.util.AnalyticsProvider;
import app.util.StringHelper;

import com.garnorio.safeme_serverless_android.models.CoursesResponse;
import com.garnorio.safeme_serverless_android.models.Token;

public class CoursesViewModel extends ViewModel {
    public MutableLiveData<String> greeting;
    public MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public MutableLiveData<Integer> errorCode = new MutableLiveData<>();
    public final MutableLiveData<CoursesResponse> coursesResponse = new MutableLiveData<>();

    public CoursesViewModel()
    {
        greeting = new MutableLiveData<>();
        greeting.setValue("This is Learn fragment");
    }

    public void loadCourses(Context context) {
        errorCode.setValue(0);
        loading.setValue(true);
        ApiService api = AnalyticsProvider.getRetrofit().create(ApiService.class);

        // The token arrives asynchronously as LiveData. Observers are called on the main thread,
        // which the setValue calls in CoursesLoadCallback.onFailure rely on when it is invoked
        // directly here.
        StringHelper.fetchToken(context).tokens.observeForever(new Observer<Token>() {
            @Override
            public void onChanged(Token token) {
                // A request goes out only when the token is non-null and its access token is
                // non-empty. Otherwise the load ends as a failure with no response.
                if (token != null && !token.getAccessToken().isEmpty())
                    getCourses(api, token.getAccessToken(), token.getIdToken());
                else new CoursesLoadCallback(CoursesViewModel.this).onFailure(null, null);
            }

        });

    }

    private void getCourses(ApiService api,String accessToken, String idToken) {
        // Sends the access token twice and then the id token, the same argument order the campaign
        // requests use.
        api.getCourses(accessToken,accessToken,idToken).enqueue(new CoursesLoadCallback(CoursesViewModel.this));
    }

}
