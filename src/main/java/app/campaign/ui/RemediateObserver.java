/*
 * Observer that reacts to a fetched token by sending the remediation request for one breach row.
 * With a non-empty access token it builds a body holding the row's document id and the chosen
 * qualified flag, converts it from an org.json object to a Gson JsonObject, and enqueues the call
 * with a RemediateCallback. An empty access token instead ends loading and sets try-again on the
 * row.
 */
package app.campaign.ui;

import androidx.lifecycle.Observer;

import com.garnorio.safeme_serverless_android.models.Token;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import app.network.ApiService;
import app.util.AnalyticsProvider;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class RemediateObserver implements Observer {

    public final int position;
    public final boolean qualified;
    public final BreachAdapter adapter;

    public RemediateObserver(BreachAdapter adapter, int position, boolean qualified) {
        this.adapter = adapter;
        this.position = position;
        this.qualified = qualified;
    }

    @Override
    public void onChanged(Object o) {
        Token token = (Token) o;
        // A null value is ignored, which leaves the row loading until a later token arrives.
        if (token == null) return;
        if (!token.getAccessToken().isEmpty()) {
            String accessToken = token.getAccessToken();
            String idToken = token.getIdToken();
            JSONObject object = new JSONObject();
            try {
                object.put("documentId", adapter.breaches.get(position).getDocumentId());
                object.put("breachQualified", qualified);
            } catch (JSONException e) {
                Arrays.toString(e.getStackTrace());
            }
            // The org.json object is turned into text and parsed again because the API method
            // takes a Gson JsonObject.
            JsonObject requestBody = (JsonObject) new JsonParser().parse(JSONObjectInstrumentation.toString(object));
            AnalyticsProvider.getRetrofit().create(ApiService.class)
                    .remediateBreach(accessToken, accessToken, idToken, requestBody)
                    .enqueue(new RemediateCallback(adapter, position, qualified));
        } else {
            adapter.breaches.get(position).setLoading(false);
            adapter.breaches.get(position).setTryAgain(true);
            adapter.notifyDataSetChanged();
        }
    }
}
