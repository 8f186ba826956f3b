/*
 * Observes the token LiveData and, once a token with a non-empty access token arrives, sends the
 * type and description captured at construction. It builds a JSON body and posts it through
 * ApiService, and FeedbackCallback writes the result into the view model. An empty access token is
 * reported as status 401 and no request is sent.
 */
package app.ui.feedback;

import android.os.Build;

import androidx.lifecycle.Observer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.network.ApiService;

import com.garnorio.safeme_serverless_android.models.Token;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.Arrays;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackSubmitObserver implements Observer<Token> {
    public final FeedbackViewModel viewModel;
    public final ApiService api;
    public final String type;
    public final String description;

    public FeedbackSubmitObserver(FeedbackViewModel viewModel, ApiService api, String type,
                                  String description) {

        this.viewModel = viewModel;
        this.api = api;
        this.type = type;
        this.description = description;
    }

    @Override
    public void onChanged(Token token) {
        // A null token is ignored, so loading stays set until another value arrives.
        if (token != null) {
            if (!token.getAccessToken().isEmpty()) {
                String accessToken = token.getAccessToken();
                String idToken = token.getIdToken();
                Objects.requireNonNull(viewModel);
                // The OS field is "Android " followed by the release string, for example "Android
                // 13".
                String osVersion = "Android " + Build.VERSION.RELEASE;
                JSONObject body = new JSONObject();
                try {
                    body.put("channel", "Android");
                    body.put("type", type);
                    body.put("osVersion", osVersion);
                    body.put("description", description);
                    body.put("jsOn", false);
                    body.put("appVersion", "2.7.1");
                } catch (JSONException e) {
                    Arrays.toString(e.getStackTrace());
                }
                // The org.json body is serialized through the instrumentation helper and reparsed
                // into the Gson JsonObject that postFeedback takes.
                api.postFeedback(accessToken, accessToken, idToken,
                        (JsonObject) new JsonParser().parse(JSONObjectInstrumentation.toString(body)))
                        .enqueue(new FeedbackCallback(viewModel));
            } else {
                viewModel.loading.postValue(false);
                viewModel.httpStatus.postValue(401);
            }
        }
    }
}
