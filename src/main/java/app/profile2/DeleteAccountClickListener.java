package app.profile2;

import android.view.View;

import app.network.ApiService;

import com.garnorio.safeme_serverless_android.models.NotificationTokenResponse;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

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
            c.g.c.t body = (c.g.c.t) new c.g.c.v().b(JSONObjectInstrumentation.toString(object));
            ApiService apiService = viewModel.apiService;
            String idToken = viewModel.idToken;
            // The ID token fills both of the first two parameters, as in the other profile calls.
            k.d_2<NotificationTokenResponse> call = apiService.selfDelete(idToken, idToken, viewModel.accessToken, body);
            // Loading is set to true just before the call is queued. SelfDeleteCallback receives
            // the view model.
            viewModel.loading.k(Boolean.TRUE);
            call.M(new SelfDeleteCallback(viewModel));
        }
    }
