package app.awareness.campaigns;

import android.content.Context;

import b.o.o;
import b.o.u;

import app.common.AnalyticsProvider;
import app.network.ApiService;
import app.prefs.PrefsManager;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.client.AWSMobileClient$11;
import com.amazonaws.mobile.client.Callback;
import com.amazonaws.mobile.client.internal.InternalCallback;
import com.amazonaws.mobile.client.results.Tokens;
import com.garnorio.safeme_serverless_android.models.CampaignResponse;
import com.garnorio.safeme_serverless_android.models.CourseProgress;
import com.garnorio.safeme_serverless_android.models.CoursesResponse;
import com.garnorio.safeme_serverless_android.models.ScheduledCampaignResponse;

/**
 * Loads the campaign and scheduled-campaign lists side by side. Each list has its own loading
 * flag, error code and done flag, so the two requests finish independently.
 */
public class CampaignViewModel extends u {

    public o<Boolean> campaignLoading = new o<>();
    public o<CourseProgress> courseProgress = new o<>();
    public o<Integer> campaignError =  new o<>();
    public o<Boolean> scheduledLoading = new o<>();
    public o<Integer> scheduledError =  new o<>();
    public o<CampaignResponse> campaignResponse = new o<>();
    public o<ScheduledCampaignResponse> scheduledResponse = new o<>();
    public o<CoursesResponse> coursesResponse = new o<>();
    /**
     * The matching callback sets this to true after a success or a failure alike, so a caller can
     * tell when each request has ended.
     */
    public boolean campaignDone = false;
    public boolean scheduledDone = false;
    public String accessToken;
    public String idToken;
    public ApiService api;

    public void load(Context context) {
        // The loading flags go on and the error codes reset to 0 before any token is fetched, so
        // observers start from a cleared state.
        campaignLoading.j(true);
        scheduledLoading.j(true);
        campaignError.j(0);
        scheduledError.j(0);
        api = AnalyticsProvider.getInstance().b(ApiService.class);
        // Login type 1101 reads its tokens from AWSMobileClient. Every other login type goes
        // through the stored auth state instead.
        if(PrefsManager.getInstance(context).getLoginType() == 1101)
        {
            AWSMobileClient client = AWSMobileClient.h();
            Callback<Tokens> tokensCallback = new Callback<Tokens>() {
                @Override
                public void a(Tokens tokens) {
                    accessToken = tokens.a.a;
                    idToken = tokens.b.a;
                    // The access token fills both of the first two arguments. Both requests are
                    // sent at once and report through separate callbacks.
                    api.getCampaign(accessToken, accessToken, idToken).M(new CampaignCallback(CampaignViewModel.this));
                    api.getScheduledCampaigns(accessToken, accessToken, idToken).M(new ScheduledCampaignCallback(CampaignViewModel.this));

                }

                @Override
                public void b(Exception e) {
                    e.getMessage();
                }
            };
            // fetch the current tokens through the client's internal callback
            InternalCallback<Tokens> internalCallback = new InternalCallback<>(tokensCallback);
            internalCallback.c(new AWSMobileClient$11(client, internalCallback, true));
        }
        else
        {
            h.a.a.c_2 authState = PrefsManager.getInstance(context).getAuthState();
            authState.f(new h.a.a.g_2(context), new h.a.a.c_2.a_2() {
                @Override
                public void a(String token, String idToken, h.a.a.d_2 e) {
                    // On a token error neither request is sent.
                    if (e != null) {
                        e.getMessage();
                        return;
                    }
                    accessToken = token;
                    CampaignViewModel.this.idToken = idToken;
                    api.getCampaign(accessToken, accessToken, idToken).M(new CampaignCallback(CampaignViewModel.this));
                    api.getScheduledCampaigns(accessToken, accessToken, idToken).M(new ScheduledCampaignCallback(CampaignViewModel.this));
                    // The auth state is saved back only after its token callback succeeds, so
                    // whatever state f left in it is kept for the next call.
                    PrefsManager.getInstance(context).setAuthState(authState);
                }
            });
        }
    }
}
