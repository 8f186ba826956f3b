package app.ui.courses;

import android.content.Context;

import b.o.o;
import b.o.p;
import b.o.u;

import app.common.AnalyticsProvider;
import app.network.ApiService;
import app.util.StringHelper;

import com.garnorio.safeme_serverless_android.models.CoursesResponse;
import com.garnorio.safeme_serverless_android.models.Token;

public class CoursesViewModel extends u {
    public o<String> greeting;
    public o<Boolean> loading = new o<>();
    public o<Integer> errorCode = new o<>();
    public final o<CoursesResponse> coursesResponse = new o<>();

    public CoursesViewModel()
    {
        greeting = new o<>();
        greeting.j("This is Learn fragment");
    }

    /**
     * Resets the error code to 0 before setting loading, so the fragment's error observer stays
     * idle until a new failure.
     */
    public void loadCourses(Context context) {
        errorCode.j(0);
        loading.j(true);
        ApiService api = AnalyticsProvider.getInstance().b(ApiService.class);

        StringHelper.createInstance(context).tokenData.f(new p<Token>() {
            @Override
            public void a(Token token) {
                // A request goes out only when the token is non-null and its access token is
                // non-empty.
                if (token != null && !token.getAccessToken().isEmpty())
                    getCourses(api, token.getAccessToken(), token.getIdToken());
            }

        });

    }

    private void getCourses(ApiService api,String accessToken, String idToken) {
        // The access token fills both of the first two arguments, as in the campaign requests.
        api.getCourses(accessToken,accessToken,idToken).M(new CoursesLoadCallback(CoursesViewModel.this));
    }

}
