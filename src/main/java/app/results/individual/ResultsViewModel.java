package app.results.individual;

import android.content.Context;

import b.o.o;
import b.o.p;
import b.o.u;

import app.network.ApiService;

import app.util.StringHelper;

import app.common.support.util.AnalyticsProvider;

import com.garnorio.safeme_serverless_android.models.CompletedCampaign;
import com.garnorio.safeme_serverless_android.models.CoursesResponse;
import com.garnorio.safeme_serverless_android.models.Token;

import java.util.List;

/**
 * Holds the loading flags, error code and results for the two requests behind the individual
 * results screen.
 */
public class ResultsViewModel extends u {

    public o<Boolean> coursesLoading;
    public o<Boolean> campaignsLoading;
    /**
     * Both requests share this flag. Whichever callback finishes first sets it to true, and only
     * the constructor sets it to false.
     */
    public boolean loadFinished;
    public o<Integer> errorCode;
    public final o<CoursesResponse> coursesResponse;
    public o<List<CompletedCampaign>> campaigns;


    public ResultsViewModel(){
        super();
        coursesLoading=new o<>();
        campaignsLoading=new o<>();
        campaigns=new o<>();
        loadFinished=false;
        errorCode=new o<>();
        coursesResponse= new o<>();
    }
    public void loadResults(Context context){
        // Both flags go true and errorCode goes to 0 before any request, so the fragment drops an
        // earlier error.
        coursesLoading.j(true);
        campaignsLoading.j(true);
        errorCode.j(0);
        ApiService apiService= AnalyticsProvider.getClient().b(ApiService.class);
        StringHelper.getTokenRepository(context).token.f(new p<Token>() {
            @Override
            public void a(Token token) {
                // With no token or an empty access token, no request is sent, and the loading
                // flags set above stay true.
                if (token != null && !token.getAccessToken().isEmpty()) {
                    String authToken = token.getAccessToken();
                    String idToken = token.getIdToken();
                    apiService.getCompletedCampaigns(authToken, authToken, idToken).M(new
                            CompletedCampaignsCallback(ResultsViewModel.this));
                    apiService.getCourses(authToken, authToken,
                            idToken).M(new CoursesCallback(ResultsViewModel.this));
                }
            }
        });


    }

}
