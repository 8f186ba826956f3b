/*
 * Turns the breach request result into view model updates: loading is cleared, then either
 * breachResponse or errorCode is set. A transport failure is published as error code 503.
 */
package jalviza;

import com.garnorio.safeme_serverless_android.models.BreachResponse;

import app.util.StringHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BreachCallback implements Callback<BreachResponse> {

    public final JalviZaViewModel viewModel;

    public BreachCallback(JalviZaViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(Call<BreachResponse> call, Throwable t) {
        viewModel.loading.setValue(false);
        viewModel.errorCode.setValue(503);
    }

    @Override
    public void onResponse(Call<BreachResponse> call, Response<BreachResponse> response) {

        // Retrofit delivers these callbacks on the Android main thread by default, which setValue
        // needs.
        viewModel.loading.setValue(false);

        // A success with null data is handled as an error and passes response.code() on. Loading is
        // cleared before either outcome is published.
        if (response.isSuccessful() && response.body().getData() != null) {
            StringHelper.newBuilder("Success").append(response.body()).toString();
            viewModel.breachResponse.setValue(response.body());
        }
        else {
            response.toString();
            // Example: a 200 response whose body has null data publishes 200. JalviZaFragment then
            // treats it as a generic error and shows the swipe-to-retry message.
            viewModel.errorCode.setValue(response.code());

        }

    }
}
