/*
 * Starts a profile update whenever a usable token arrives: each non-null token with a non-empty
 * access token sends the current profile again, while null tokens and empty access tokens are
 * ignored.
 */
package app.profile;

import android.content.Context;

import app.network.ApiService;

import androidx.lifecycle.Observer;

import com.garnorio.safeme_serverless_android.models.Token;

public class TokenObserver implements Observer<Token> {
	public final ProfileViewModel viewModel;
	public final ApiService apiService;
	public final Context context;

	public TokenObserver(final ProfileViewModel profileViewModel, final ApiService apiService, final Context context
	) {
		this.viewModel = profileViewModel;
		this.apiService = apiService;
		this.context = context;
	}

	@Override
	public void onChanged(Token t) {
		if (t != null) {
			if (!t.getAccessToken().isEmpty()) {
				viewModel.updateProfile(t.getAccessToken(), t.getIdToken(), apiService);
			}
		}
	}
}
