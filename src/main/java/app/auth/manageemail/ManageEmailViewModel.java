/*
 * Holds the state of the manage-email screen and starts its network calls. loadProfile and
 * submitVerification each get a token from StringHelper.fetchToken and then enqueue an ApiService
 * request, whose callback writes back into this model's LiveData fields. Profile loads drive
 * profileLiveData, errorCodeLiveData and loadingLiveData, while add and verify requests drive
 * resultLiveData and submitLoadingLiveData. loadProfile also stores the tokens and ApiService that
 * DeleteEmailClickListener reuses.
 */
package app.auth.manageemail;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.network.ApiService;
import app.util.AnalyticsProvider;
import app.util.StringHelper;

import com.garnorio.safeme_serverless_android.models.ProfileData;
import com.garnorio.safeme_serverless_android.models.Token;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class ManageEmailViewModel extends ViewModel {

    /**
     * Set by loadProfile; null until it has run at least once.
     */
    public ApiService apiService;
    /**
     * Filled only when loadProfile's observer receives a token with a non-empty access token.
     */
    public String accessToken;
    public String idToken;

    public MutableLiveData<ProfileData> profileLiveData = new MutableLiveData<>();
    /**
     * Cleared to 0 at the start of each load; ProfileCallback stores an HTTP status or 503 here.
     */
    public MutableLiveData<Integer> errorCodeLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> submitLoadingLiveData = new MutableLiveData<>();
    /**
     * Written by the add, verify and delete callbacks; the type field tells which request produced
     * the result.
     */
    public MutableLiveData<SecondaryEmailResult> resultLiveData = new MutableLiveData<>();


    public ManageEmailViewModel(){
        // LiveData instance that is never kept
        new MutableLiveData<>();
    }

    /**
     * The access token is passed in both of the first two header positions, as in the other
     * ApiService calls here.
     */
    public final void fetchProfile(String accessToken, String idToken, ApiService apiService) {

        apiService
                .getProfile(accessToken, accessToken, idToken)
                .enqueue(new ProfileCallback(this));
    }

    public void loadProfile(Context ctx) {
        //init
        errorCodeLiveData.setValue(0);
        loadingLiveData.postValue(true);

        apiService = AnalyticsProvider.getRetrofit().create(ApiService.class);

        // observeForever keeps this observer attached, so it runs for each token value emitted,
        // not only the first.
        StringHelper.fetchToken(ctx).tokens
                .observeForever(new Observer<Token>() {
                    @Override
                    public void onChanged(Token token) {
                        // A missing token or an empty access token is ignored; the observer waits
                        // for the next emission.
                        if (token == null || token.getAccessToken().isEmpty()) {
                            return;
                        }
                        // Stored on the model so the delete flow can send them later without
                        // fetching a token again.
                        accessToken = token.getAccessToken();
                        idToken = token.getIdToken();
                        fetchProfile(accessToken, idToken, apiService);
                    }
                });
    }

    public void submitVerification(Context ctx, String type, String email, String otp) {

        // submitLoadingLiveData is set with setValue, so this call also must come from the main
        // thread.
        submitLoadingLiveData.setValue(true);
        // This local ApiService shadows the field; the stored apiService is not changed by a
        // submit.
        ApiService apiService = AnalyticsProvider.getRetrofit().create(ApiService.class);

        StringHelper.fetchToken(ctx).tokens
            .observeForever(new Observer<Token>() {
                @Override
                public void onChanged(Token token) {
                    if (token == null || token.getAccessToken().isEmpty()) {
                        return;
                    }
                    //Create secondary email
                    if (type.equals("email")) {
                        addSecondaryEmail(token.getAccessToken(), token.getIdToken(), apiService, email);
                    } else {
                        updateSecondaryEmail(token.getAccessToken(), token.getIdToken(), apiService, email, otp);
                    }
                }
            });

    }

    private void addSecondaryEmail(String accessToken, String idToken, ApiService apiService, String email) {

        // The body is built as an org.json object and then parsed into a Gson JsonObject, which is
        // the type the ApiService methods take.
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("email", email);
        } catch (JSONException e) {
            Arrays.toString(e.getStackTrace());
        }

        apiService
            .addSecondaryEmail(accessToken, accessToken, idToken, (JsonObject) new JsonParser().parse(JSONObjectInstrumentation.toString(jsonRequest))).enqueue(new AddEmailCallback(this));
    }

    private void updateSecondaryEmail(String accessToken, String idToken, ApiService apiService, String email, String otp) {

        JSONObject jsonRequest = new JSONObject();
        try {
            // The body carries a route key next to email and otp, all sent in one request.
            jsonRequest.put("route", "validateOTP");
            jsonRequest.put("email", email);
            jsonRequest.put("otp", otp);
        } catch (JSONException e) {
            Arrays.toString(e.getStackTrace());
        }

        apiService
            .updateSecondaryEmail(accessToken, accessToken, idToken, (JsonObject) new JsonParser().parse(JSONObjectInstrumentation.toString(jsonRequest))).enqueue(new VerifyCodeCallback(this));
    }
}
