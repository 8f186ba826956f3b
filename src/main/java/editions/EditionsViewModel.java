package editions;

import b.o.o;
import b.o.u;

import com.garnorio.safeme_serverless_android.models.EditionsData;
import com.garnorio.safeme_serverless_android.models.EditionsResponse;

import java.util.List;

import app.network.ApiService;
import k.d_2;

public class EditionsViewModel extends u {
    public o<List<EditionsData>> editions = new o<>();
    public o<Integer> errorCode = new o<>();
    public o<Boolean> loading = new o<>();

    /**
     * The access token fills both of the first two parameters and the id token the third. The
     * outcome reaches this model through EditionsCallback.
     */
    public final void fetchEditions(String accessToken, String idToken, ApiService api){
        d_2<EditionsResponse> call = api.getCompanySubscription
                (accessToken, accessToken, idToken);
        call.M(new EditionsCallback(this));
    }
}
