package app.profile2;

import android.view.View;

import app.network.ApiService;

import com.garnorio.safeme_serverless_android.models.NotificationTokenResponse;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Click handler that sends a self-delete request for the signed-in account.
 */
public final class DeleteAccountClickListener implements View.OnClickListener
    {
        public final ProfileFragment.AccountHolder holder;

        public DeleteAccountClickListener(ProfileFragment.AccountHolder holder)
        {
            this.holder = holder;
        }

        @Override
        public final void onClick(View view)
        {
            invoke(holder, view);
        }

        private void invoke(ProfileFragment.AccountHolder holder, View view)
        {
            ProfileViewModel viewModel = holder.fragment.viewModel;
            JSONObject object = new JSONObject();
            try
            {
                // If any put throws, the body keeps the keys added before the failure, and the
                // request is still sent.
                object.put("appVersion", "2.7.1");
                object.put("selfDelete", true);
                object.put("platform", "Android");
            }
            catch (JSONException e)
            {
                Arrays.toString(e.getStackTrace());
            }
            // Re-parse the request body into the JSON type the API expects
            JsonObject body = (JsonObject) new JsonParser().parse(JSONObjectInstrumentation.toString(object));
            ApiService apiService = viewModel.apiService;
            String accessToken = viewModel.accessToken;
            // The access token fills the first two parameters, as in the other profile calls.
            Call<NotificationTokenResponse> call = apiService.deleteUser(accessToken, accessToken, viewModel.idToken, body);
            // Loading is set to true just before the call is queued. NotificationTokenCallback
            // receives the view model.
            viewModel.loading.postValue(Boolean.TRUE);
            call.enqueue(new NotificationTokenCallback(viewModel));
        }
    }
