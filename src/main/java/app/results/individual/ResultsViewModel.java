/*
 * Holds the state of the results screen: two loading flags, an error code, the courses response
 * and the campaign list. loadResults raises both loading flags and resets the error. It then waits
 * for a token and either sends both requests or fails both callbacks at once. The callbacks write
 * back into these fields, and the fragment observes them.
 */
package app.results.individual;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import app.network.ApiService;

import app.util.StringHelper;

import app.util.AnalyticsProvider;

import com.garnorio.safeme_serverless_android.models.CompletedCampaign;
import com.garnorio.safeme_serverless_android.models.CoursesResponse;
import com.garnorio.safeme_serverless_android.models.Token;

import java.util.List;

public class ResultsViewModel extends ViewModel {

    public MutableLiveData<Boolean> coursesLoading;
    public MutableLiveData<Boolean> campaignsLoading;
    /**
     * A plain field, not LiveData. The first callback to finish sets it true, and loadResults
     * never sets it back to false.
     */
    public boolean loadFinished;
    /**
     * 0 means no error, 503 means no response or no token, and any other value is the HTTP status.
     */
    public MutableLiveData<Integer> errorCode;
    public final MutableLiveData<CoursesResponse> coursesResponse;
    public MutableLiveData<List<CompletedCampaign>> campaigns;


    public ResultsViewModel(){
        super();
        coursesLoading=new MutableLiveData<>();
        campaignsLoading=new MutableLiveData<>();
        campaigns=new MutableLiveData<>();
        loadFinished=false;
        errorCode=new MutableLiveData<>();
        coursesResponse= new MutableLiveData<>();
    }
    public void loadResults(Context context){
        // These are set before any request so that observers show the progress bar and drop old
        // errors first.
        coursesLoading.setValue(true);
        campaignsLoading.setValue(true);
        errorCode.setValue(0);
        ApiService apiService= AnalyticsProvider.getRetrofit().create(ApiService.class);
        // onChanged runs for each token value the returned LiveData emits, and it may run right
        // away if a value is already held.
        StringHelper.fetchToken(context).tokens.observeForever(new Observer<Token>() {
            @Override
            public void onChanged(Token token) {
                // With no token or an empty access token, no request is sent, and both loads
                // end as failures with no response.
                if (token == null || token.getAccessToken().isEmpty()) {
                    // Both callbacks run synchronously here, so both loading flags end false and
                    // errorCode becomes 503.
                    new CompletedCampaignsCallback(ResultsViewModel.this).onFailure(null, null);
                    new CoursesCallback(ResultsViewModel.this).onFailure(null, null);
                } else {
                    String authToken = token.getAccessToken();
                    String idToken = token.getIdToken();
                    // Both requests run in parallel, and their completion order decides which one
                    // clears the progress bar.
                    apiService.getCompletedCampaigns(authToken, authToken, idToken).enqueue(new
                            CompletedCampaignsCallback(ResultsViewModel.this));
                    apiService.getCourses(authToken, authToken,
                            idToken).enqueue(new CoursesCallback(ResultsViewModel.this));
                }
            }
        });


    }

}
