/*
 * Holds the LiveData a campaign screen observes and starts two requests, one for the current
 * campaign and one for scheduled campaigns, once tokens are available. load resets the loading and
 * error state, then picks a token source by the stored login type. Its token callback enqueues
 * both requests with CampaignCallback and ScheduledCampaignCallback, which write their results
 * back into these same public fields. When no token can be had, tokenFailed ends both loads as
 * failures without a response. courseProgress and coursesResponse are written by
 * CourseListCallback, not by load.
 */
package app.awareness.campaigns;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.util.AnalyticsProvider;
import app.network.ApiService;
import app.prefs.PrefsManager;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.client.Callback;
import com.amazonaws.mobile.client.results.Tokens;
import com.garnorio.safeme_serverless_android.models.CampaignResponse;
import com.garnorio.safeme_serverless_android.models.CourseProgress;
import com.garnorio.safeme_serverless_android.models.CoursesResponse;
import com.garnorio.safeme_serverless_android.models.ScheduledCampaignResponse;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationService;

public class CampaignViewModel extends ViewModel {

    public MutableLiveData<Boolean> campaignLoading = new MutableLiveData<>();
    public MutableLiveData<CourseProgress> courseProgress = new MutableLiveData<>();
    public MutableLiveData<Integer> campaignError =  new MutableLiveData<>();
    public MutableLiveData<Boolean> scheduledLoading = new MutableLiveData<>();
    public MutableLiveData<Integer> scheduledError =  new MutableLiveData<>();
    public MutableLiveData<CampaignResponse> campaignResponse = new MutableLiveData<>();
    public MutableLiveData<ScheduledCampaignResponse> scheduledResponse = new MutableLiveData<>();
    public MutableLiveData<CoursesResponse> coursesResponse = new MutableLiveData<>();
    /**
     * Each is set to true by its callback when its request ends, whether it succeeded or failed;
     * load does not reset them, so they stay true after the first completed load.
     */
    public boolean campaignDone = false;
    public boolean scheduledDone = false;
    /**
     * Tokens from the latest successful token fetch. Each request sends the access token twice,
     * followed by the id token.
     */
    public String accessToken;
    public String idToken;
    public ApiService api;

    public void load(Context context) {
        campaignLoading.setValue(true);
        scheduledLoading.setValue(true);
        // An error of 0 means no error, so observers see a cleared error before the new requests
        // are started.
        campaignError.setValue(0);
        scheduledError.setValue(0);
        // A new ApiService is created from the Retrofit instance on every call to load.
        api = AnalyticsProvider.getRetrofit().create(ApiService.class);
        // Login type 1101 takes its tokens from the AWS sign-in client; any other value uses the
        // AppAuth state stored in preferences.
        if(PrefsManager.getInstance(context).getLoginType() == 1101)
        {
            AWSMobileClient client = AWSMobileClient.getInstance();
            Callback<Tokens> tokensCallback = new Callback<Tokens>() {
                @Override
                public void onResult(Tokens tokens) {
                    // This callback can run off the main thread. The fields are still set here
                    // before the requests are enqueued, because the requests read them.
                    accessToken = tokens.getAccessToken().getTokenString();
                    idToken = tokens.getIdToken().getTokenString();
                    // The two requests run independently and each callback touches only its own
                    // loading, error and done fields, so either may finish first.
                    api.getCampaign(accessToken, accessToken, idToken).enqueue(new CampaignCallback(CampaignViewModel.this));
                    api.getScheduledCampaigns(accessToken, accessToken, idToken).enqueue(new ScheduledCampaignCallback(CampaignViewModel.this));

                }

                @Override
                public void onError(Exception e) {
                    e.getMessage();
                    tokenFailed();
                }
            };
            // fetch the current tokens
            client.getTokens(tokensCallback);
        }
        else
        {
            AuthState authState = PrefsManager.getInstance(context).getAuthState();
            // performActionWithFreshTokens refreshes expired tokens before calling execute, then
            // passes either fresh access and id tokens or an exception.
            authState.performActionWithFreshTokens(new AuthorizationService(context), new AuthState.AuthStateAction() {
                @Override
                public void execute(String token, String idToken, AuthorizationException e) {
                    // On a token error neither request is sent; both end as failures.
                    if (e != null) {
                        e.getMessage();
                        tokenFailed();
                        return;
                    }
                    accessToken = token;
                    // The callback's idToken parameter hides the field of the same name, so the
                    // field has to be qualified.
                    CampaignViewModel.this.idToken = idToken;
                    api.getCampaign(accessToken, accessToken, idToken).enqueue(new CampaignCallback(CampaignViewModel.this));
                    api.getScheduledCampaigns(accessToken, accessToken, idToken).enqueue(new ScheduledCampaignCallback(CampaignViewModel.this));
                    // The auth state is saved back only after its token callback succeeds, so
                    // whatever state performActionWithFreshTokens left in it is kept for the next call.
                    PrefsManager.getInstance(context).setAuthState(authState);
                }
            });
        }
    }

    /**
     * Ends both loads as their callbacks end a request with no response, when no token can be
     * had. The sign-in client calls back on its own thread, so this runs on the main one.
     */
    public void tokenFailed() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The null call and throwable are harmless because onFailure in both callbacks
                // reads neither argument.
                new CampaignCallback(CampaignViewModel.this).onFailure(null, null);
                new ScheduledCampaignCallback(CampaignViewModel.this).onFailure(null, null);
            }
        });
    }
}
