package app.auth.manageemail;

import android.content.Context;

import b.o.o;
import b.o.p;
import b.o.u;

import c.g.c.t;
import c.g.c.v;

import app.network.ApiService;
import app.util.StringHelper;

import com.garnorio.safeme_serverless_android.models.ProfileData;
import com.garnorio.safeme_serverless_android.models.Token;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * State of the manage-email screen. Profile and delete requests drive loadingLiveData, add and
 * verify drive submitLoadingLiveData, and email requests report into resultLiveData.
 */
@Instrumented
public class ManageEmailViewModel extends u {

    /**
     * loadProfile sets apiService, and sets the tokens only when a non-empty access token arrives.
     * DeleteEmailClickListener reads all three, so loadProfile must have run first.
     */
    public ApiService apiService;
    public String accessToken;
    public String idToken;

    public o<ProfileData> profileLiveData = new o<>();
    public o<Integer> errorCodeLiveData = new o<>();
    public o<Boolean> loadingLiveData = new o<>();
    public o<Boolean> submitLoadingLiveData = new o<>();
    public o<SecondaryEmailResult> resultLiveData = new o<>();


    public ManageEmailViewModel(){
        // LiveData instance that is never kept
        new o<>();
    }

    /**
     * The result arrives in ProfileCallback, which clears loadingLiveData.
     */
    public final void fetchProfile(String accessToken, String idToken, ApiService apiService) {

        apiService
                .getProfile(accessToken, accessToken, idToken)
                .M(new ProfileCallback(this));
    }

    public void loadProfile(Context ctx) {
        //init
        errorCodeLiveData.j(0);
        loadingLiveData.k(true);

        apiService = c.g.a.d.a_2.y().b(ApiService.class);

        StringHelper.createInstance(ctx)._tokenData
                .f(new p<Token>() {
                    @Override
                    public void a(Token token) {
                        // A missing or empty access token ends the flow silently, and
                        // loadingLiveData stays true.
                        if (token == null || token.getAccessToken().isEmpty()) {
                            return;
                        }
                        accessToken = token.getAccessToken();
                        idToken = token.getIdToken();
                        fetchProfile(accessToken, idToken, apiService);
                    }
                });
    }

    /**
     * type "email" adds the address, and any other value verifies otp for it. SubmitClickListener
     * passes "code".
     */
    public void submitVerification(Context ctx, String type, String email, String otp) {

        submitLoadingLiveData.j(true);
        ApiService apiService = c.g.a.d.a_2.y().b(ApiService.class);

        StringHelper.createInstance(ctx)._tokenData
            .f(new p<Token>() {
                @Override
                public void a(Token token) {
                    // As in loadProfile, a missing token returns silently and
                    // submitLoadingLiveData stays true.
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

        JSONObject jsonRequest = new JSONObject();
        // On a JSONException the request is still sent with whatever fields were already added.
        try {
            jsonRequest.put("email", email);
        } catch (JSONException e) {
            Arrays.toString(e.getStackTrace());
        }

        apiService
            .addSecondaryEmail(accessToken, accessToken, idToken, (t) new v().b(JSONObjectInstrumentation.toString(jsonRequest))).M(new AddEmailCallback(this));
    }

    private void updateSecondaryEmail(String accessToken, String idToken, ApiService apiService, String email, String otp) {

        JSONObject jsonRequest = new JSONObject();
        try {
            // The body is {"route":"validateOTP","email":...,"otp":...}, sent to the update
            // endpoint.
            jsonRequest.put("route", "validateOTP");
            jsonRequest.put("email", email);
            jsonRequest.put("otp", otp);
        } catch (JSONException e) {
            Arrays.toString(e.getStackTrace());
        }

        apiService
            .updateSecondaryEmail(accessToken, accessToken, idToken, (t) new v().b(JSONObjectInstrumentation.toString(jsonRequest))).M(new VerifyCodeCallback(this));
    }
}
