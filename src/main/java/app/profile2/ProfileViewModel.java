/*
 * Loads, edits and saves the signed-in user's profile through the API, exposing the results as
 * LiveData that the fragment observes. load and saveProfile each wait for a token from
 * StringHelper.fetchToken, then fetchProfile or updateProfile sends the request. ProfileCallback
 * then fills profile, profileData and the picture LiveData. accessToken, idToken and apiService
 * are set by load and reused by ProfileCallback and clearFcmToken, so those need an earlier load
 * that received a token.
 */
package app.profile2;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import app.network.ApiService;
import app.util.AnalyticsProvider;
import app.util.StringHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.garnorio.safeme_serverless_android.models.NotificationTokenResponse;
import com.garnorio.safeme_serverless_android.models.ProfileData;
import com.garnorio.safeme_serverless_android.models.Token;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Instrumented
public class ProfileViewModel extends ViewModel {
    public ApiService apiService;

    public MutableLiveData<ProfileData> profileData = new MutableLiveData<>();
    public MutableLiveData<ProfileResult> profileResult = new MutableLiveData<>();
    public MutableLiveData<Integer> errorCode = new MutableLiveData<>();
    /**
     * The working copy that setDetails and saveProfile change and updateProfile sends;
     * ProfileCallback replaces it after each successful fetch.
     */
    public ProfileData profile = new ProfileData();
    public MutableLiveData<String> profileImagePath = new MutableLiveData<>();
    public MutableLiveData<Bitmap> profileBitmap = new MutableLiveData<>();
    public MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public MutableLiveData<Boolean> accountDeleted = new MutableLiveData<>();

    public String accessToken;
    public String idToken;

    public void clearFcmToken() {
        // Builds the body {"fcmToken": ""} with org.json, then reparses its text into a Gson
        // JsonObject because the API method takes that type.
        JSONObject fcmTokenObject = new JSONObject();
        try {
            fcmTokenObject.put("fcmToken", "");
        } catch (JSONException e) {
            Arrays.toString(e.getStackTrace());
        }
        JsonParser jsonParser = new JsonParser();
        JsonObject fcmTokenObject2 = (JsonObject) jsonParser.parse(JSONObjectInstrumentation.toString(fcmTokenObject));
        // Neither callback acts on the outcome, so nothing observable changes whether the request
        // succeeds or fails.
        apiService.postNotificationToken(accessToken, accessToken, idToken, fcmTokenObject2).enqueue(new Callback<NotificationTokenResponse>() {
            @Override
            public void onResponse(Call<NotificationTokenResponse> call, Response<NotificationTokenResponse> response) {
                response.isSuccessful();
            }

            @Override
            public void onFailure(Call<NotificationTokenResponse> call, Throwable t) {
            }
        });
    }

    public final void fetchProfile(String accessToken, String idToken, ApiService apiService) {
        // ProfileCallback receives this view model so it can store the results and read the tokens
        // for the picture request.
        apiService.getProfile(accessToken, accessToken, idToken).enqueue(new ProfileCallback(this));
    }


    public void load(Context context) {
        // Setting errorCode to 0 first makes the fragment's observer ignore it until a new error
        // arrives; setValue here must run on the main thread.
        errorCode.setValue(0);
        loading.postValue(true);
        apiService = AnalyticsProvider.getRetrofit().create(ApiService.class);
        // The observer is registered forever with no lifecycle owner, so every later non-empty
        // token fetches the profile again. A null token or an empty access token is skipped, and
        // loading then stays true.
        StringHelper.fetchToken(context).tokens.observeForever(new Observer<Token>() {
            @Override
            public void onChanged(Token token) {
                if (token != null) {
                    if (!token.getAccessToken().isEmpty()) {
                        accessToken = token.getAccessToken();
                        idToken = token.getIdToken();
                        fetchProfile(token.getAccessToken(), token.getIdToken(), apiService);
                    }
                }
            }
        });
    }

    public final void updateProfile(String accessToken, String idToken, ApiService apiService) {
        Gson gson = new GsonBuilder().create();
        String jsonProfile = GsonInstrumentation.toJson(gson, profile);
        JsonParser jsonParser = new JsonParser();
        // This local shadows the profile field; the Gson output is reparsed into a JsonObject for
        // the API call.
        JsonObject profile = (JsonObject) jsonParser.parse(jsonProfile);
        apiService.updateProfile(accessToken, accessToken, idToken, profile).enqueue(new ProfileDetailsCallback(this));
    }

    /**
     * Empty gender, birth date and phone are stored as the literal string "null", so gender "" is
     * sent as "null". The fragment likewise treats "" and "null" as absent, and only the name is
     * copied unchanged.
     */
    public void saveProfile(Context context, ProfileData profileData) {
        profile.setName(profileData.getName());
        if (profileData.getGender().equals("")) {
            profile.setGender("null");
        } else {
            profile.setGender(profileData.getGender());
        }
        if (profileData.getBirthDate().equals("")) {
            profile.setBirthDate("null");
        } else {
            profile.setBirthDate(profileData.getBirthDate());
        }
        if (profileData.getPhone().equals("")) {
            profile.setPhone("null");
        } else {
            profile.setPhone(profileData.getPhone());
        }
        // Checks the field's own image rather than the argument's, since the picture is not edited
        // here.
        if (profile.getProfileImage().equals("")) {
            profile.setProfileImage("null");
        }
        final ApiService apiService = AnalyticsProvider.getRetrofit().create(ApiService.class);

        StringHelper.fetchToken(context).tokens.observeForever(new Observer<Token>() {
            @Override
            public void onChanged(Token token) {
                if (token != null) {
                    if (!token.getAccessToken().isEmpty()) {
                        // As in load, the observer stays registered, so each later non-empty token
                        // sends the update again.
                        updateProfile(token.getAccessToken(), token.getIdToken(), apiService);
                    }
                }
            }
        });
    }
}
