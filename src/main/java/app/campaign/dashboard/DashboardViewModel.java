/*
 * Loads the dashboard's data and holds it in the LiveData fields the fragment observes.
 * loadDashboard resets errorCode, waits for a token, then sends the dashboard, score-history and
 * campaign requests. It also runs a device assessment, publishes the OS and screen-lock controls,
 * and uploads the full assessment when its status has changed. The Retrofit callbacks write their
 * results into these fields and share errorCode, where setErrorIfUnset keeps only the first
 * non-zero code of each load.
 */
package app.campaign.dashboard;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.google.gson.JsonParser;

import app.assessment.DeviceAssessmentState;
import app.assessment.DeviceAssessor;
import app.auth.TokenFetcher;
import app.network.ApiService;
import app.prefs.PrefsManager;
import app.util.AnalyticsProvider;

import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.models.Campaign;
import com.garnorio.safeme_serverless_android.models.ControlAssessmentModel;
import com.garnorio.safeme_serverless_android.models.ScoreData;
import com.garnorio.safeme_serverless_android.models.ScoreItem;
import com.garnorio.safeme_serverless_android.models.Token;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class DashboardViewModel extends ViewModel {
    public MutableLiveData<Boolean> loadingScoreHistory;
    public MutableLiveData<Boolean> loadingCampaigns;
    /**
     * 0 means no error; otherwise it holds the first failure code seen since the last
     * loadDashboard call.
     */
    public MutableLiveData<Integer> errorCode;
    public MutableLiveData<ScoreData> score;
    public MutableLiveData<List<ControlAssessmentModel>> controls;
    public MutableLiveData<List<ScoreItem>> scoreItems;
    public MutableLiveData<List<Campaign>> campaigns;

    public DashboardViewModel() {

        this.loadingScoreHistory = new MutableLiveData<>();
        this.loadingCampaigns = new MutableLiveData<>();
        this.errorCode = new MutableLiveData<>();
        this.score = new MutableLiveData<>();
        this.controls = new MutableLiveData<>();
        this.scoreItems = new MutableLiveData<>();
        this.campaigns = new MutableLiveData<>();
    }

    /**
     * Builds one control's JSON for the device upload, sending the identifier as a string. If a
     * put throws JSONException, the object comes back with only the keys written so far.
     */
    public final JSONObject controlToJson(ControlAssessmentModel item) {
        JSONObject data = new JSONObject();
        try {
            data.put("name", item.getName());
            data.put("ccss", item.getCcss());
            data.put("status", item.getStatus());
            data.put("controlId", String.valueOf(item.getIdentifier()));
        } catch (JSONException e) {
            Arrays.toString(e.getStackTrace());
        }

        return data;
    }

    public void loadDashboard(final Context appContext) {
        // Reset synchronously, on the main thread as setValue requires, so that setErrorIfUnset,
        // which compares against 0, can record this load's first error.
        errorCode.setValue(0);

        // Uses a fresh TokenFetcher for each load. The observer below runs once per token the
        // fetcher emits, and a null token does nothing.
        final TokenFetcher tokenFetcher = new TokenFetcher();
        tokenFetcher.fetchToken(appContext);
        tokenFetcher.tokens.observeForever(new Observer() {
            @Override
            public void onChanged(@Nullable Object data) {
                Token token = (Token) data;

                if (token != null) {
                    // An empty access token starts no request and reports 401 instead, which makes
                    // the fragment log the user out.
                    if (!token.getAccessToken().isEmpty()) {
                        String accessToken = token.getAccessToken();
                        ApiService apiService = AnalyticsProvider.getRetrofit().create(ApiService.class);

                        // The access token fills both of the first two parameters, followed by the
                        // id token; the other API calls use the same order.
                        apiService.getUserDashboard(accessToken, accessToken, token.getIdToken()).enqueue(new HomeCallback(DashboardViewModel.this));

                        long currentTime = (new Date()).getTime();
                        int days = PrefsManager.getInstance(appContext).context
                                .getSharedPreferences("mysharedpref", 0)
                                .getInt("max_days_shown_in_score_history_graph", 90);
                        // Computes the history window in milliseconds, and 24L makes the product a
                        // long. With the default 90 days it is 7,776,000,000, beyond the int
                        // maximum of 2,147,483,647.
                        long beforeTime = currentTime - (days * 24L * 60L * 60L * 1000L);

                        apiService.getScoreHistory(accessToken, accessToken, token.getIdToken(), beforeTime, currentTime).enqueue(new ScoreHistoryCallback(DashboardViewModel.this));

                        apiService.getCampaign(accessToken, accessToken, token.getIdToken()).enqueue(new CampaignCallback(DashboardViewModel.this));

                        /* Assess device */
                        DeviceAssessor.INSTANCE.assessDevice(appContext);
                        // controls is read right after assessDevice returns. Only the entries
                        // whose names match the localized latest-OS and screen-lock names are
                        // published to the dashboard.
                        List<ControlAssessmentModel> audit = DeviceAssessmentState.INSTANCE.controls;
                        List retL = new ArrayList();
                        for (ControlAssessmentModel ca : audit) {
                            if (ca.getName().equals(appContext.getString(R.string.latestos_name))) {
                                retL.add(ca);

                            } else if (ca.getName().equals(appContext.getString(R.string.screenlock_name))) {
                                retL.add(ca);

                            }

                        }
                        controls.postValue(retL);

                        // When the assessment has changed, the current lists become the saved
                        // snapshot before the upload; PostDeviceCallback sets both back to null if
                        // the upload fails.
                        if (DeviceAssessmentState.INSTANCE.hasStatusChanged()) {

                            DeviceAssessmentState.INSTANCE.savedControls = DeviceAssessmentState.INSTANCE.controls;
                            DeviceAssessmentState.INSTANCE.savedExtraControls = DeviceAssessmentState.INSTANCE.extraControls;

                            JSONObject req = new JSONObject();

                            try {
                                req.put("uid", DeviceAssessmentState.INSTANCE.uid);
                                req.put("os", DeviceAssessmentState.INSTANCE.platform);
                                req.put("osVersion", DeviceAssessmentState.INSTANCE.osVersion);
                                req.put("securityPatch", DeviceAssessmentState.INSTANCE.securityPatch);
                                req.put("model", DeviceAssessmentState.INSTANCE.model);
                                req.put("name", DeviceAssessmentState.INSTANCE.deviceLabel);

                                // Inside this try block, this local array shadows the controls
                                // LiveData field.
                                JSONArray controls = new JSONArray();
                                // The main controls go into the array first, followed by the extra
                                // controls.
                                for (ControlAssessmentModel item : DeviceAssessmentState.INSTANCE.controls) {
                                    controls.put(controlToJson(item));
                                }

                                for (ControlAssessmentModel item : DeviceAssessmentState.INSTANCE.extraControls) {
                                    controls.put(controlToJson(item));
                                }

                                req.put("controls", controls);
                            } catch (JSONException e) {
                                Arrays.toString(e.getStackTrace());
                            }

                            // The org.json request is reparsed into a Gson JsonObject for the
                            // Retrofit call. If a JSONException was thrown above, the fields added
                            // before it are still sent.
                            apiService.postDevice(accessToken, accessToken, token.getIdToken(), new JsonParser().parse(req.toString()).getAsJsonObject()).enqueue(new PostDeviceCallback(DashboardViewModel.this));
                        }
                    } else {
                        errorCode.postValue(HttpURLConnection.HTTP_UNAUTHORIZED);
                    }
                }
            }
        });
    }

    /**
     * Writes the code only while errorCode is 0, so the first failure among the parallel requests
     * wins. Example: campaigns fail with 503, then history returns 401, and the fragment sees only
     * 503. errorCode must already hold a value, which loadDashboard sets.
     */
    public static void setErrorIfUnset(DashboardViewModel viewModel, int code) {
        if (viewModel.errorCode.getValue() == 0) {
            viewModel.errorCode.setValue(code);
        }
    }
}
