package app.auth;

import android.content.Context;

import b.o.o;

import app.prefs.PrefsManager;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.client.AWSMobileClient$11;
import com.amazonaws.mobile.client.Callback;
import com.amazonaws.mobile.client.internal.InternalCallback;
import com.amazonaws.mobile.client.results.Tokens;
import com.garnorio.safeme_serverless_android.models.Token;

import h.a.a.c_2;
import h.a.a.d_2;
import h.a.a.g_2;

/**
 * Results go out through tokens whether the fetch succeeds or fails. A failure delivers a Token
 * built from two empty strings, so observers always get a value.
 */
public class TokenFetcher
{
    public o<Token> tokens;

    public TokenFetcher()
    {
        tokens = new o<>();
    }

    public void fetchToken(final Context context)
    {
        // Login type 1101 signs in through AWSMobileClient
        if (PrefsManager.getInstance(context).getLoginType() == 1101)
        {
            AWSMobileClient client = AWSMobileClient.h();
            Callback<Tokens> callback = new Callback<Tokens>()
            {
                @Override
                public void a(final Tokens signInResult)
                {
                    String idToken = signInResult.a.a;
                    String accessToken = signInResult.b.a;

                    tokens.k(new Token(idToken, accessToken));
                }

                @Override
                public void b(final Exception e)
                {
                    e.getMessage();
                    tokens.k(new Token("", ""));
                }
            };

            InternalCallback<Tokens> internalCallback = new InternalCallback<>(callback);
            internalCallback.c(new AWSMobileClient$11(client, internalCallback, true));
        }
        else
        {
            // The auth state is read from preferences on every call. An update saved by an earlier
            // fetch is used by the next one.
            final c_2 authState = PrefsManager.getInstance(context).getAuthState();

            authState.f(new g_2(context), new c_2.a_2()
            {
                @Override
                public void a(String accessToken, String idToken,
                              d_2 error)
                {
                    // On error the method returns before setAuthState, so the stored auth state
                    // stays as it was.
                    if (error != null)
                    {
                        error.getMessage();
                        tokens.k(new Token("", ""));
                        return;
                    }

                    tokens.k(new Token(accessToken, idToken));

                    // The auth state is saved only after a successful fetch, once the tokens have
                    // been delivered.
                    PrefsManager.getInstance(context).setAuthState(authState);
                }
            });
        }
    }
}
