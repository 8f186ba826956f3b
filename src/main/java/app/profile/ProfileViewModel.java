/*
 * Holds the profile being edited and sends it to the server, reporting the outcome through
 * LiveData: updateResult on success, errorCode on any failure, and userEmail re-posted after
 * success. updateProfile serializes the profile field as it stands at call time, so edits must be
 * made before calling it.
 */
package app.profile;

import app.network.ApiService;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.garnorio.safeme_serverless_android.models.ProfileData;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

@Instrumented
public class ProfileViewModel extends ViewModel {
	public MutableLiveData<UpdateStatus> updateResult;
	public MutableLiveData<Integer> errorCode;
	public ProfileData profile;

	public MutableLiveData<String> userEmail;

	public ProfileViewModel() {
		super();
		new MutableLiveData<>();
		new MutableLiveData<>();
		this.updateResult = new MutableLiveData<>();
		this.errorCode = new MutableLiveData<>();
		this.profile = new ProfileData();
		userEmail = new MutableLiveData<>();
	}

	public final void updateProfile(final String bearerToken, final String idToken, final ApiService apiService) {
		// The profile is written to JSON with Gson and parsed back into a JsonObject, the form the
		// API call accepts.
		String profileString = GsonInstrumentation.toJson(new Gson(), profile);
		JsonObject profileObject = (JsonObject) new JsonParser().parse(profileString);

		apiService.updateProfile(bearerToken,
					 bearerToken,
					 idToken,
					 profileObject)
				.enqueue(new ProfilePostCallback(this));
	}
}
