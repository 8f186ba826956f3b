/*
 * Fetches the signed-in user's access and ID tokens and delivers them through the tokens LiveData
 * rather than a return value. The stored login type picks the source. Type 1101 asks
 * AWSMobileClient; any other type uses the AppAuth AuthState kept by PrefsManager, refreshing it
 * when needed. Both paths report through postValue. On failure they post a Token of two empty
 * strings, so observers hear back on failure as well.
 */
package app.auth;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import app.prefs.PrefsManager;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.client.Callback;
import com.amazonaws.mobile.client.results.Tokens;
import com.garnorio.safeme_serverless_android.models.Token;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationService;

public class TokenFetcher
{
    /**
     * Written only through postValue, which may be called from callback threads. Each new value
     * replaces the previous one.
     */
    public MutableLiveData<Token> tokens;

    public TokenFetcher()
    {
        tokens = new MutableLiveData<>();
    }

    public void fetchToken(final Context context)
    {
        // Login type 1101 signs in through AWSMobileClient
        if (PrefsManager.getInstance(context).getLoginType() == 1101)
        {
            AWSMobileClient client = AWSMobileClient.getInstance();
            Callback<Tokens> callback = new Callback<Tokens>()
            {
                @Override
                public void onResult(final Tokens signInResult)
                {
                    String accessToken = signInResult.getAccessToken().getTokenString();
                    String idToken = signInResult.getIdToken().getTokenString();

                    tokens.postValue(new Token(accessToken, idToken));
                }

                @Override
                public void onError(final Exception e)
                {
                    e.getMessage();
                    tokens.postValue(new Token("", ""));
                }
            };

            client.getTokens(callback);
        }
        else
        {
            // performActionWithFreshTokens refreshes the tokens first if they are stale. It then
            // calls execute with the current tokens or with an error.
            final AuthState authState = PrefsManager.getInstance(context).getAuthState();

            authState.performActionWithFreshTokens(new AuthorizationService(context), new AuthState.AuthStateAction()
            {
                @Override
                public void execute(String accessToken, String idToken,
                              AuthorizationException error)
                {
                    if (error != null)
                    {
                        error.getMessage();
                        tokens.postValue(new Token("", ""));
                        return;
                    }

                    tokens.postValue(new Token(accessToken, idToken));

                    // Saving after success keeps any refreshed tokens for the next call. On error,
                    // the stored state is left as it was.
                    PrefsManager.getInstance(context).setAuthState(authState);
                }
            });
        }
    }
}
