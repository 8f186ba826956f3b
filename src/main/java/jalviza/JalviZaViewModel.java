/*
 * Holds the breach screen's state and starts breach requests once an access token is available.
 * loadBreaches resets the state and registers a token observer. For each token with a non-empty
 * access token, it enqueues getUserBreach, whose BreachCallback writes back into loading,
 * errorCode and breachResponse.
 */
package jalviza;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.garnorio.safeme_serverless_android.models.BreachResponse;
import com.garnorio.safeme_serverless_android.models.Token;

import app.network.ApiService;
import app.util.AnalyticsProvider;
import app.util.StringHelper;
import retrofit2.Call;

public class JalviZaViewModel extends ViewModel {

    public ApiService apiService;

    public MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public MutableLiveData<Integer> errorCode = new MutableLiveData<>();
    public MutableLiveData<BreachResponse> breachResponse = new MutableLiveData<>();

    public String accessToken;
    public String idToken;

    /**
     * This must run on the main thread because setValue requires it. Each call creates a new
     * ApiService and adds another forever observer. Loading stays true until a usable token
     * produces a response.
     */
    public void loadBreaches(Context context) {
        loading.setValue(true);
        errorCode.setValue(0);

        apiService = AnalyticsProvider.getRetrofit().create(ApiService.class);
        StringHelper.fetchToken(context).tokens.observeForever(new Observer<Token>() {
            @Override
            public void onChanged(Token token) {
                if (token != null && !token.getAccessToken().isEmpty()) {
                    accessToken = token.getAccessToken();
                    idToken = token.getIdToken();
                    // The access token fills both of the first two parameters, followed by the ID
                    // token. Both tokens are also kept in fields.
                    Call<BreachResponse> call = apiService.getUserBreach(accessToken,accessToken,idToken);
                    call.enqueue(new BreachCallback(JalviZaViewModel.this));
                }
            }
        });

    }
}
