package jalviza;

import android.content.Context;

import b.o.o;
import b.o.p;
import b.o.u;

import com.garnorio.safeme_serverless_android.models.BreachResponse;
import com.garnorio.safeme_serverless_android.models.Token;

import app.network.ApiService;
import app.util.AnalyticsProvider;
import app.util.StringHelper;
import k.d_2;

public class JalviZaViewModel extends u {

    public ApiService apiService;

    public o<Boolean> loading = new o<>();
    public o<Integer> errorCode = new o<>();
    public o<BreachResponse> breachResponse = new o<>();

    public String accessToken;
    public String idToken;

    /**
     * Resets loading and error, then requests breaches once a token with a non-empty access token
     * arrives. Null tokens and blank access tokens send nothing. The tokens used are kept on the
     * model.
     */
    public void loadBreaches(Context context) {
        loading.j(true);
        // 0 is ignored by the fragment's error observer, so an earlier failure is not acted on
        // again.
        errorCode.j(0);

        apiService = AnalyticsProvider.getClient().create(ApiService.class);
        StringHelper.createInstance(context).tokenLiveData.f(new p<Token>() {
            @Override
            public void a(Token token) {
                if (token != null && !token.getAccessToken().isEmpty()) {
                    accessToken = token.getAccessToken();
                    idToken = token.getIdToken();
                    // The access token fills both of the first two parameters and the id token the
                    // third.
                    d_2<BreachResponse> call = apiService.getUserBreach(accessToken,accessToken,idToken);
                    call.M(new BreachCallback(JalviZaViewModel.this));
                }
            }
        });

    }
}
