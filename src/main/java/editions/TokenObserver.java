/*
 * Sends the editions request once a token with a non-empty access token arrives, using the view
 * model and API service given at construction.
 */
package editions;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.garnorio.safeme_serverless_android.models.Token;

import app.network.ApiService;

public class TokenObserver implements Observer<Token> {
    public final EditionsViewModel viewModel;
    public final ApiService apiService;
    public final Context context;

    public TokenObserver(EditionsViewModel viewModel, ApiService apiService, Context context) {
        this.viewModel = viewModel;
        this.apiService = apiService;
        this.context = context;
    }

    @Override
    public void onChanged(Token token) {
        // Null tokens and empty access tokens send nothing, so loading stays true until a later
        // emission carries a usable token.
        if (token != null && !token.getAccessToken().isEmpty()) {
            viewModel.fetchEditions(token.getAccessToken(),token.getIdToken(),apiService);
        }
    }
}
