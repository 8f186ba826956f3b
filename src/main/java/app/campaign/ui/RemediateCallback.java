/*
 * Retrofit callback that finishes a breach remediation request for one row of a BreachAdapter. On
 * a successful HTTP status it stores the chosen qualified value and ends loading. On an error
 * status or network failure it ends loading and sets the try-again flag. Each path then notifies
 * the adapter so the row redraws.
 */
package app.campaign.ui;

import androidx.annotation.NonNull;

import com.garnorio.safeme_serverless_android.models.BreachRemediateResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RemediateCallback implements Callback<BreachRemediateResponse> {

    public final int position;
    public final boolean qualified;
    public final BreachAdapter adapter;

    public RemediateCallback(BreachAdapter adapter, int position, boolean qualified) {
        this.adapter = adapter;
        this.position = position;
        this.qualified = qualified;
    }

    @Override
    public void onResponse(@NonNull Call<BreachRemediateResponse> call,
                  @NonNull Response<BreachRemediateResponse> response) {
        if (response.isSuccessful()) {
            new StringBuilder("Success").append(response.body()).toString();
            adapter.breaches.get(position).setQualified(qualified);
            adapter.breaches.get(position).setLoading(false);
        } else {
            response.toString();
            adapter.breaches.get(position).setLoading(false);
            adapter.breaches.get(position).setTryAgain(true);
        }

        // A null payload reaches BreachAdapter as an empty payload list, so the row is fully
        // rebound rather than only toggled.
        adapter.notifyItemRangeChanged(position, 1, null);
    }

    @Override
    public void onFailure(@NonNull Call<BreachRemediateResponse> call, @NonNull Throwable t) {
        adapter.breaches.get(position).setLoading(false);
        adapter.breaches.get(position).setTryAgain(true);
        adapter.notifyDataSetChanged();
    }
}
