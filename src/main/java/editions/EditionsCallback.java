/*
 * Receives the result of the editions request and publishes it to EditionsViewModel's LiveData. A
 * successful body's data goes to editions, any other outcome becomes an error code, and loading is
 * switched off on every path.
 */
package editions;

import com.garnorio.safeme_serverless_android.models.EditionsResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditionsCallback implements Callback<EditionsResponse> {
    public final EditionsViewModel viewModel;

    public EditionsCallback(EditionsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(Call<EditionsResponse> call, Throwable t) {
        // A transport failure has no HTTP status, so 503 is published, which the fragment shows as
        // a network error rather than a login prompt.
        viewModel.errorCode.setValue(503);
        viewModel.loading.setValue(false);

    }

    @Override
    public void onResponse(Call<EditionsResponse> call, Response<EditionsResponse> response) {
        if (response.isSuccessful()) {
            viewModel.editions.setValue(response.body().getData());
        } else {
            // The HTTP status code becomes the error code; 401 there sends the user to log in
            // again.
            viewModel.errorCode.setValue(response.code());

        }
        viewModel.loading.setValue(false);
    }
}
