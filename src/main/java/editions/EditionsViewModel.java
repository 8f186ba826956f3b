/*
 * Holds the editions screen's state as three LiveData values and starts the subscription request.
 * Its EditionsCallback later fills editions or errorCode and clears loading.
 */
package editions;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.garnorio.safeme_serverless_android.models.EditionsData;
import com.garnorio.safeme_serverless_android.models.EditionsResponse;

import java.util.List;

import app.network.ApiService;
import retrofit2.Call;

public class EditionsViewModel extends ViewModel {
    public MutableLiveData<List<EditionsData>> editions = new MutableLiveData<>();
    public MutableLiveData<Integer> errorCode = new MutableLiveData<>();
    public MutableLiveData<Boolean> loading = new MutableLiveData<>();

    public final void fetchEditions(String accessToken, String idToken, ApiService api){
        // The access token is passed for both of the first two parameters. The call is
        // asynchronous, so this method returns before any value changes.
        Call<EditionsResponse> call = api.getCompanySubscription
                (accessToken, accessToken, idToken);
        call.enqueue(new EditionsCallback(this));
    }
}
