package app.profile;

import app.network.ApiService;

import b.o.o;
import b.o.u;

import c.g.c.l;
import c.g.c.t;
import c.g.c.v;

import com.garnorio.safeme_serverless_android.models.ProfileData;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

@Instrumented
public class ProfileViewModel extends u {
	public o<UpdateStatus> updateResult;
	public o<Integer> errorCode;
	/**
	 * This object is what updateProfile posts, so fill it in before calling updateProfile.
	 */
	public ProfileData profile;

	public o<String> userEmail;

	public ProfileViewModel() {
		super();
		new o<>();
		new o<>();
		this.updateResult = new o<>();
		this.errorCode = new o<>();
		this.profile = new ProfileData();
		userEmail = new o<>();
	}

	/**
	 * Serializes the current profile to JSON and parses it back into a tree for the request body.
	 * The bearer token fills two parameters. The outcome arrives through ProfilePostCallback.
	 */
	public final void updateProfile(final String bearerToken, final String idToken, final ApiService apiService) {
		String profileString = GsonInstrumentation.toJson(new l().a(), profile);
		t profileObject = (t) new v().b(profileString);

		apiService.postProfile(bearerToken,
					 bearerToken,
					 idToken,
					 profileObject)
				.M(new ProfilePostCallback(this));
	}
}
