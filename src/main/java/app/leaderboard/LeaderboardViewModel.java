package app.leaderboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import app.analytics.AnalyticsProvider;
import app.network.ApiService;
import app.util.StringHelper;

import b.o.o;
import b.o.p;
import b.o.u;

import com.garnorio.safeme_serverless_android.models.LeaderboardResponse;
import com.garnorio.safeme_serverless_android.models.RankData;
import com.garnorio.safeme_serverless_android.models.Token;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

public class LeaderboardViewModel extends u {

    public String accessToken;
    public String idToken;

    public o<Boolean> loading = new o<>();
    public final o<LeaderboardResponse> leaderboard = new o<>();
    public o<RankData> rank = new o<>();
	public o<Integer> errorCode = new o<>();
	public o<String> avatarPath = new o<>();
    public o<Bitmap> avatar = new o<>();
	public o<String> welcomeText;

    public LeaderboardViewModel() {
        welcomeText = new o<>();
        welcomeText.j("This is Result fragment");
    }

    public void submitEmail(String email) throws UnsupportedEncodingException {
    	if (email == null) return;
		byte[] data = email.getBytes(StandardCharsets.UTF_8);

		String base64 = Base64.encodeToString(data, Base64.DEFAULT).trim();

        ApiService service = AnalyticsProvider.getRetrofit().create(ApiService.class);
        service.getProfileImage(accessToken, accessToken, idToken, base64).M(new ProfileImageCallback(this));
    }

    /**
     * Always requests the rank. The leaderboard list is requested only when fetchLeaderboard is
     * true.
     */
    public void loadLeaderboard(Context context, boolean fetchLeaderboard) {
        loading.j(true); // Start progress bar
        // Resetting to 0 keeps a stale error from being handled again by the fragment.
        errorCode.j(0); 

        ApiService service = AnalyticsProvider.getRetrofit().create(ApiService.class);

        StringHelper.getTokenStore(context).token.f(new p<Token>() {
        	@Override
        	public void a(Token token) {
        		// Tokens are cached in fields so that submitEmail can reuse them later.
        		if (token == null || token.getAccessToken().isEmpty()) return;

        		accessToken = token.getAccessToken();
        		idToken = token.getIdToken();


	            if (fetchLeaderboard) {
	                service.getLeaderboard(accessToken, accessToken, idToken).M(new LeaderboardCallback(LeaderboardViewModel.this));
	            }

	            // No leaderboard callback will end loading in this case, so it is ended here.
	            if (!fetchLeaderboard) {
	                loading.k(false); // Stop progress bar
	            }

	            service.getRank(accessToken, accessToken, idToken).M(new RankCallback(LeaderboardViewModel.this));
        	}
        });
    }
}
