/*
 * Holds the leaderboard screen's state as LiveData and starts the network calls that fill it.
 * loadLeaderboard waits for a token and keeps it in fields. It then queues the rank request and,
 * optionally, the leaderboard request; callback classes write their results back into this model's
 * LiveData. submitEmail reuses the stored tokens, so they are only set after a token has arrived.
 */
package app.leaderboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import app.util.AnalyticsProvider;
import app.network.ApiService;
import app.util.StringHelper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.garnorio.safeme_serverless_android.models.LeaderboardResponse;
import com.garnorio.safeme_serverless_android.models.RankData;
import com.garnorio.safeme_serverless_android.models.Token;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

public class LeaderboardViewModel extends ViewModel {

    /**
     * Set from the most recent token delivered in loadLeaderboard; null until then.
     */
    public String accessToken;
    public String idToken;

    public MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public final MutableLiveData<LeaderboardResponse> leaderboard = new MutableLiveData<>();
    public MutableLiveData<RankData> rank = new MutableLiveData<>();
	public MutableLiveData<Integer> errorCode = new MutableLiveData<>();
	public MutableLiveData<String> avatarPath = new MutableLiveData<>();
    public MutableLiveData<Bitmap> avatar = new MutableLiveData<>();
	public MutableLiveData<String> welcomeText;

    public LeaderboardViewModel() {
        welcomeText = new MutableLiveData<>();
        welcomeText.setValue("This is Result fragment");
    }

    public void submitEmail(String email) throws UnsupportedEncodingException {
    	if (email == null) return;
		byte[] data = email.getBytes(StandardCharsets.UTF_8);

		String base64 = Base64.encodeToString(data, Base64.DEFAULT).trim();

        ApiService service = AnalyticsProvider.getRetrofit().create(ApiService.class);
        service.getS3Object(accessToken, accessToken, idToken, base64).enqueue(new ProfileImageCallback(this));
    }

    public void loadLeaderboard(Context context, boolean fetchLeaderboard) {
        // These setValue calls must run on the main thread. Resetting errorCode to 0 makes the
        // fragment's error observer ignore the previous error.
        loading.setValue(true); // Start progress bar
        errorCode.setValue(0); 

        ApiService service = AnalyticsProvider.getRetrofit().create(ApiService.class);

        StringHelper.fetchToken(context).tokens.observeForever(new Observer<Token>() {
        	@Override
        	public void onChanged(Token token) {
        		// A missing token or an empty access token ends loading with no request and no
        		// error code.
        		if (token == null || token.getAccessToken().isEmpty()) {
        		    loading.setValue(false);
        		    return;
        		}

        		accessToken = token.getAccessToken();
        		idToken = token.getIdToken();


	            if (fetchLeaderboard) {
	                service.getLeaderboard(accessToken, accessToken, idToken).enqueue(new LeaderboardCallback(LeaderboardViewModel.this));
	            }

	            // Without a leaderboard request nothing else clears loading: only
	            // LeaderboardCallback does, and RankCallback never touches it.
	            if (!fetchLeaderboard) {
	                loading.postValue(false); // Stop progress bar
	            }

	            service.getRank(accessToken, accessToken, idToken).enqueue(new RankCallback(LeaderboardViewModel.this));
        	}
        });
    }
}
