/*
 * Holds the sign-up LiveData and sends the sign-up request. The static signUp builds a JSON body
 * from the form values plus the device's current UTC offset. It converts the body to a Gson
 * JsonObject for the API interface and enqueues the call, so SignUpCallback later posts the
 * outcome to signUpStates.
 */
package app.signup;

import android.annotation.SuppressLint;

import app.network.ApiService;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.util.AnalyticsProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class SignUpViewModel extends ViewModel {

    /**
     * This is the single channel the fragment observes, and in this code only SignUpCallback
     * writes to it.
     */
    public MutableLiveData<SignUpState> signUpStates = new MutableLiveData<>(); //end point state

    public static void signUp(SignUpViewModel signUpViewModel, String email, String name, String password) {

        final ApiService apiService = AnalyticsProvider.getRetrofit().create(ApiService.class);

        JSONObject jSignUp = new JSONObject();
        try {
            jSignUp.put("email", email);
            jSignUp.put("password", password);
            jSignUp.put("name", name);
            // The offset is taken for the current moment in the default time zone, so it reflects
            // daylight saving at the time of signup.
            @SuppressLint("SimpleDateFormat") String timezone = new SimpleDateFormat("ZZZZZ", Locale.getDefault()).format(System.currentTimeMillis());
            jSignUp.put("timezone", timezone);
        } catch (JSONException e) {
            Arrays.toString(e.getStackTrace());
        }

        JsonObject toSignUp = (JsonObject) new JsonParser().parse(JSONObjectInstrumentation.toString(jSignUp));
        apiService.signUp(toSignUp).enqueue(new SignUpCallback(signUpViewModel, email, password));
    }
}
