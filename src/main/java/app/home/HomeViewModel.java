package app.home;

import android.content.Context;

import b.o.p;
import b.o.u;

import c.g.c.t;
import c.g.c.v;

import app.network.ApiService;
import app.network.ConnectivityLiveData;
import app.prefs.PrefsManager;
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
public class HomeViewModel extends u {
    public ConnectivityLiveData connectivity;
    public b.o.o<Integer> badgeCount;
    public b.o.o<Boolean> dialogState = new b.o.o<>();
    public b.o.o<Boolean> errorState = new b.o.o<>();
    public b.o.o<Boolean> exposureEnabled = new b.o.o<>();
    public b.o.o<Boolean> generalEnabled = new b.o.o<>();
    public b.o.o<Boolean> homeShown = new b.o.o<>();
    public b.o.o<Boolean> leaderboardEnabled = new b.o.o<>();
    public b.o.o<Boolean> loading = new b.o.o<>();
    public b.o.o<Integer> tabIndex;
    public b.o.o<UserProfile> userProfile = new b.o.o<>();

    public HomeViewModel() {
        new b.o.o<>();
        badgeCount = new b.o.o<>();
        tabIndex = new b.o.o<>();
    }

    // Once a valid token is available, loads the settings and registers the stored FCM token
    public void refresh(Context context) {
        // Replaced on every call to refresh.
        this.connectivity = new ConnectivityLiveData(context);
        this.loading.k(Boolean.FALSE);
        ApiService apiService = c.g.a.d.a_2.y().b(ApiService.class);
        StringHelper.createInstance(context).tokenData.f(new p() {
            @Override
            public void a(Object value) {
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
                    service.getSettings(accessToken, accessToken, idToken).M(new SettingsCallback(homeViewModel, appContext));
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
                                (t) new v().b(JSONObjectInstrumentation.toString(jSONObject))).M(new NotificationTokenCallback(homeViewModel));
                    }
                }
            }
        });
    }
}
