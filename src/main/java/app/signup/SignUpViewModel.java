package app.signup;

import android.annotation.SuppressLint;

import app.network.ApiService;

import b.o.o;
import b.o.u;

import c.g.a.d.a_2;
import c.g.c.t;
import c.g.c.v;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class SignUpViewModel extends u {

    public o<SignUpState> signUpStates = new o<>(); //end point state

    /**
     * Sends email, password, name and the device's current time-zone offset as one JSON body.
     */
    public static void signUp(SignUpViewModel signUpViewModel, String email, String name, String password) {

        final ApiService apiService = a_2.y().b(ApiService.class);

        JSONObject jSignUp = new JSONObject();
        try {
            jSignUp.put("email", email);
            jSignUp.put("password", password);
            jSignUp.put("name", name);
            // The offset is taken at send time in the default zone, so it changes with daylight
            // saving.
            @SuppressLint("SimpleDateFormat") String timezone = new SimpleDateFormat("ZZZZZ", Locale.getDefault()).format(System.currentTimeMillis());
            jSignUp.put("timezone", timezone);
        } catch (JSONException e) {
            // If a put fails, the request still goes out with the fields added so far.
            Arrays.toString(e.getStackTrace());
        }

        t toSignUp = (t) new v().b(JSONObjectInstrumentation.toString(jSignUp));
        apiService.signUp(toSignUp).M(new SignUpCallback(signUpViewModel, email, password));
    }
}
