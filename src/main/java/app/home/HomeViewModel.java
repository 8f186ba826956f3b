package app.home;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.network.ApiService;
import app.network.ConnectivityLiveData;
import app.prefs.PrefsManager;
import app.util.AnalyticsProvider;
import app.util.StringHelper;

import com.garnorio.safeme_serverless_android.models.Token;
import com.garnorio.safeme_serverless_android.models.UserProfile;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.Arrays;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the home screen's LiveData state; refresh fills the feature flags and the stored settings
 * from the server.
 */
@Instrumented
public class HomeViewModel extends ViewModel {
    public ConnectivityLiveData connectivity;
    public MutableLiveData<Integer> badgeCount;
    public MutableLiveData<Boolean> dialogState = new MutableLiveData<>();
    public MutableLiveData<Boolean> errorState = new MutableLiveData<>();
    public MutableLiveData<Boolean> exposureEnabled = new MutableLiveData<>();
    public MutableLiveData<Boolean> generalEnabled = new MutableLiveData<>();
    public MutableLiveData<Boolean> homeShown = new MutableLiveData<>();
    public MutableLiveData<Boolean> leaderboardEnabled = new MutableLiveData<>();
    public MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public MutableLiveData<Integer> tabIndex;
    public MutableLiveData<UserProfile> userProfile = new MutableLiveData<>();
    /**
     * The general plan has no campaigns: the awareness tab shows Required instead of Campaigns,
     * and the results no campaigns.
     */
    public MutableLiveData<Boolean> noCampaigns = generalEnabled;
    /** Not the general plan: the profile offers deleting the account instead of managing emails. */
    public MutableLiveData<Boolean> isEnterprise = new MutableLiveData<>();

    /*
     * Tab flags: HomeFragment's bottom bar posts true each time a tab is selected. Most pages skip
     * the first value (they load when created) and reload on the later ones.
     */
    public MutableLiveData<Boolean> tabSelected = new MutableLiveData<>();
    /** The awareness tab, as the campaigns, the course lists and the results read it. */
    public MutableLiveData<Boolean> campaignsVisible = new MutableLiveData<>();
    public MutableLiveData<Boolean> reloadEvent = campaignsVisible;
    public MutableLiveData<Boolean> resultsUpdated = campaignsVisible;
    /** The device tab; also posted when a control's details can no longer find it. */
    public MutableLiveData<Boolean> reloadRequested = new MutableLiveData<>();
    public MutableLiveData<Boolean> scanStatus = new MutableLiveData<>();
    public MutableLiveData<Boolean> shouldReload = new MutableLiveData<>();

    /**
     * Posted true by a submitted quiz: the campaigns, the course lists, the results and the
     * dashboard (its score) load again.
     */
    public MutableLiveData<Boolean> stateChanged = new MutableLiveData<>();
    public MutableLiveData<Boolean> campaignsChanged = stateChanged;
    public MutableLiveData<Boolean> refreshEvent = stateChanged;
    public MutableLiveData<Boolean> reloadResults = stateChanged;
    public MutableLiveData<Boolean> refreshRequested = stateChanged;

    /** Posted true when the app comes back to the foreground (HomeActivity.onRestart). */
    public MutableLiveData<Boolean> appForeground = new MutableLiveData<>();
    public MutableLiveData<Boolean> exposureRequested = new MutableLiveData<>();
    public MutableLiveData<Boolean> updateViewsReady = new MutableLiveData<>();
    /** Posted by the leaderboard when the server's score differs from the stored one. */
    public MutableLiveData<Boolean> scoreChanged = new MutableLiveData<>();

    /** The number of breaches the external tab found; the dashboard and the external header show it. */
    public MutableLiveData<Integer> breachCount = new MutableLiveData<>();
    /** 403 when exposure checks are disabled, 500 when the breaches failed to load. */
    public MutableLiveData<Integer> dataProtectionError = new MutableLiveData<>();

    public HomeViewModel() {
        new MutableLiveData<>();
        badgeCount = new MutableLiveData<>();
        tabIndex = new MutableLiveData<>();
    }

    // Once a valid token is available, loads the settings and registers the stored FCM token
    public void refresh(Context context) {
        // Replaced on every call to refresh.
        this.connectivity = new ConnectivityLiveData(context);
        this.loading.postValue(Boolean.FALSE);
        ApiService apiService = AnalyticsProvider.getRetrofit().create(ApiService.class);
        StringHelper.fetchToken(context).tokens.observeForever(new Observer() {
            @Override
            public void onChanged(Object value) {
                Token token = (Token) value;
                // A null token or an empty access token sends no request; getAccessToken() must
                // not return null.
                if (token != null && !token.getAccessToken().isEmpty()) {
                    HomeViewModel homeViewModel = HomeViewModel.this;
                    String accessToken = token.getAccessToken();
                    String idToken = token.getIdToken();
                    ApiService service = apiService;
                    Context appContext = context;
                    Objects.requireNonNull(homeViewModel);
                    service.getSettings(accessToken, accessToken, idToken).enqueue(new SettingsCallback(homeViewModel, appContext));
                    // Reads the token FcmTokenCallback saved; an empty string means none is stored
                    // yet, so nothing is posted.
                    String string = PrefsManager.getInstance(appContext).context.getSharedPreferences("mysharedpref", 0).getString("fcmToken", "");
                    if (!string.equals("")) {
                        // The body is a single-field object such as {"fcmToken":"abc"}.
                        JSONObject jSONObject = new JSONObject();
                        try {
                            jSONObject.put("fcmToken", string);
                        } catch (JSONException e) {
                            Arrays.toString(e.getStackTrace());
                        }
                        service.postNotificationToken(accessToken, accessToken, idToken,
                                (JsonObject) new JsonParser().parse(JSONObjectInstrumentation.toString(jSONObject))).enqueue(new NotificationTokenCallback(homeViewModel));
                    }
                }
            }
        });
    }
}
