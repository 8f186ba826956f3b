// Stand-in for the AWS mobile client (com.amazonaws.mobile.client.AWSMobileClient), which can't be
// had here. It keeps no accounts: each call asks the backend stand-in's /auth/* endpoints at the
// Endpoint of res/raw/awsconfiguration.json, and keeps the session it gets in SharedPreferences.
// Results reach the callback on a background thread.
package com.amazonaws.mobile.client;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazonaws.mobile.client.results.ForgotPasswordResult;
import com.amazonaws.mobile.client.results.ForgotPasswordState;
import com.amazonaws.mobile.client.results.SignInResult;
import com.amazonaws.mobile.client.results.SignInState;
import com.amazonaws.mobile.client.results.SignUpResult;
import com.amazonaws.mobile.client.results.Tokens;
import com.amazonaws.mobile.client.results.UserCodeDeliveryDetails;
import com.amazonaws.mobile.config.AWSConfiguration;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Keeps the signed-in session as plain token strings in SharedPreferences and runs every call on a
 * new daemon thread, reporting to the callback from that thread. Unlike the SDK, which talks to
 * the Cognito user pool service, each call posts a JSON body to a path under the pool's configured
 * Endpoint. Any reply other than 200 becomes an Exception carrying the reply's message.
 */
public class AWSMobileClient {
    private static AWSMobileClient instance;
    private static final Gson GSON = new Gson();

    private volatile Context context;
    private volatile String endpoint;
    /** The user of the last forgotPassword call, whom confirmForgotPassword resets. */
    private volatile String forgotUsername;

    public static synchronized AWSMobileClient getInstance() {
        if (instance == null) instance = new AWSMobileClient();
        return instance;
    }

    /** Reads the endpoint and reports SIGNED_IN when a stored session exists, else SIGNED_OUT. */
    public void initialize(Context context, AWSConfiguration config, Callback<UserStateDetails> callback) {
        this.context = context.getApplicationContext();
        String url = config.optJsonObject("CognitoUserPool").optJSONObject("Default").optString("Endpoint");
        endpoint = url.endsWith("/") ? url : url + "/";
        // Only SIGNED_IN or SIGNED_OUT is reported, where the SDK can also report guest and
        // invalid-token states.
        run(callback, () -> new UserStateDetails(
                session().contains("accessToken") ? UserState.SIGNED_IN : UserState.SIGNED_OUT));
    }

    public void signIn(String username, String password, Map<String, String> validationData,
                       Callback<SignInResult> callback) {
        // validationData is ignored, and success always ends in DONE, where the SDK can return
        // challenge states such as NEW_PASSWORD_REQUIRED.
        run(callback, () -> {
            JsonObject tokens = post("auth/signin", "username", username, "password", password);
            session().edit()
                    .putString("accessToken", tokens.get("accessToken").getAsString())
                    .putString("idToken", tokens.get("idToken").getAsString())
                    .putString("refreshToken", tokens.get("refreshToken").getAsString())
                    .commit();
            return new SignInResult(SignInState.DONE);
        });
    }

    /** Forgets the session at once; the backend is told in the background. */
    public void signOut() {
        String accessToken = session().getString("accessToken", null);
        session().edit().clear().commit();
        if (accessToken != null) run(null, () -> post("auth/signout", "accessToken", accessToken));
    }

    public void getTokens(Callback<Tokens> callback) {
        run(callback, () -> {
            SharedPreferences session = session();
            if (!session.contains("accessToken")) throw new Exception("No signed-in user.");
            // The stored strings are handed back as they are, with no refresh of expired tokens as
            // the SDK does.
            return new Tokens(session.getString("accessToken", null), session.getString("idToken", null));
        });
    }

    public void resendSignUp(String username, Callback<SignUpResult> callback) {
        run(callback, () -> new SignUpResult(new UserCodeDeliveryDetails(
                post("auth/resend", "username", username).get("destination").getAsString())));
    }

    public void forgotPassword(String username, Callback<ForgotPasswordResult> callback) {
        run(callback, () -> {
            post("auth/forgot", "username", username);
            forgotUsername = username;
            return new ForgotPasswordResult(ForgotPasswordState.CONFIRMATION_CODE);
        });
    }

    public void confirmForgotPassword(String newPassword, String code, Callback<ForgotPasswordResult> callback) {
        String username = forgotUsername;
        run(callback, () -> {
            if (username == null) throw new Exception("forgotPassword() must be called first.");
            post("auth/confirmforgot", "username", username, "code", code, "newPassword", newPassword);
            return new ForgotPasswordResult(ForgotPasswordState.DONE);
        });
    }

    public void changePassword(String oldPassword, String newPassword, Callback<Void> callback) {
        run(callback, () -> {
            post("auth/changepassword", "accessToken", session().getString("accessToken", null),
                    "oldPassword", oldPassword, "newPassword", newPassword);
            return null;
        });
    }

    private SharedPreferences session() {
        return context.getSharedPreferences("com.amazonaws.mobile.client.session", Context.MODE_PRIVATE);
    }

    private interface Work<R> {
        R call() throws Exception;
    }

    private static <R> void run(Callback<R> callback, Work<R> work) {
        Thread thread = new Thread(() -> {
            R result;
            try {
                result = work.call();
            } catch (Exception e) {
                if (callback != null) callback.onError(e);
                return;
            }
            if (callback != null) callback.onResult(result);
        }, "AWSMobileClient");
        thread.setDaemon(true);
        thread.start();
    }

    /** POSTs the name/value pairs as JSON; a backend error becomes an Exception with its message. */
    private JsonObject post(String path, String... fields) throws Exception {
        JsonObject body = new JsonObject();
        for (int i = 0; i < fields.length; i += 2) body.addProperty(fields[i], fields[i + 1]);
        int status;
        String reply;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(endpoint + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
            }
            status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            reply = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            connection.disconnect();
        } catch (IOException e) {
            throw new Exception("Unable to execute HTTP request: " + e.getMessage(), e);
        }
        JsonObject json;
        try {
            json = GSON.fromJson(reply, JsonObject.class);
        } catch (JsonParseException e) {
            json = null;
        }
        if (status == 200) return json != null ? json : new JsonObject();
        throw new Exception(json != null && json.has("message") ? json.get("message").getAsString() : "HTTP " + status);
    }
}
