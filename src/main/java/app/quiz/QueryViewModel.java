/*
 * Posts the sales-lead answers once an access token is available and reports back through three
 * LiveData fields. isLoading goes true at the start and false on every outcome except a null
 * token. feedbackResponse takes a successful body, and errorCode takes any other status. The
 * request is built only inside the token observer, so nothing is sent until StringHelper's token
 * LiveData emits a non-null value.
 */
package app.quiz;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import app.network.ApiService;
import app.util.AnalyticsProvider;
import app.util.StringHelper;

import com.garnorio.safeme_serverless_android.models.FeedbackResponse;
import com.garnorio.safeme_serverless_android.models.Token;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the sales-lead form: the answers go under "response" to POST /v1/user/platinum for the
 * Platinum edition and to POST /v1/user/business for any other. A 401 or a failed call (503)
 * goes to errorCode.
 */
public class QueryViewModel extends ViewModel {
    public MutableLiveData<FeedbackResponse> feedbackResponse = new MutableLiveData<>();
    public MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    public MutableLiveData<Integer> errorCode = new MutableLiveData<>();

    /**
     * answersJson must be valid JSON. JsonParser throws on malformed text after isLoading has
     * already been set and before any request exists.
     */
    public void submitAnswers(Context context, String answersJson, String edition) {
        isLoading.setValue(true);
        ApiService api = AnalyticsProvider.getRetrofit().create(ApiService.class);
        JsonObject body = new JsonObject();
        body.add("response", JsonParser.parseString(answersJson));

        StringHelper.fetchToken(context).tokens.observeForever(new Observer<Token>() {
            @Override
            public void onChanged(Token token) {
                // A null token is skipped without touching isLoading, so the loading state stays
                // up until a later emission arrives.
                if (token == null) {
                    return;
                }
                if (token.getAccessToken().isEmpty()) {
                    isLoading.setValue(false);
                    errorCode.setValue(401);
                    return;
                }
                String accessToken = token.getAccessToken();
                // A null edition, or any edition other than exactly "Platinum", goes to the
                // business endpoint, because equals is called on the literal.
                Call<FeedbackResponse> call = "Platinum".equals(edition)
                        ? api.postPlatinum(accessToken, accessToken, token.getIdToken(), body)
                        : api.postBusiness(accessToken, accessToken, token.getIdToken(), body);
                call.enqueue(new Callback<FeedbackResponse>() {
                    @Override
                    public void onResponse(Call<FeedbackResponse> call, Response<FeedbackResponse> response) {
                        isLoading.setValue(false);
                        if (response.isSuccessful() && response.body() != null) {
                            feedbackResponse.setValue(response.body());
                        } else {
                            // A successful status with a null body also lands here, so errorCode
                            // can receive a 2xx code.
                            errorCode.setValue(response.code());
                        }
                    }

                    @Override
                    public void onFailure(Call<FeedbackResponse> call, Throwable t) {
                        isLoading.setValue(false);
                        errorCode.setValue(503);
                    }
                });
            }
        });
    }
}
