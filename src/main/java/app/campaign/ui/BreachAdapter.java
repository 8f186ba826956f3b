/*
 * Adapter that shows breach entries in a list. Every row is an ExposureHolder whose clicks go to
 * its own RemediateListener. A row is bound from the breaches list and selectedPositions unless a
 * Boolean payload asks only for a change of its expanded state. The remediation classes write
 * loading and retry flags into this same breaches list and then notify the adapter, which rebinds
 * the row.
 */
package app.campaign.ui;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.models.Breach;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class BreachAdapter extends RecyclerView.Adapter {
    /**
     * May be null before data arrives, in which case getItemCount reports 0, but bindBreach
     * expects it set.
     */
    public List<Breach> breaches;
    public List<Integer> selectedPositions = new ArrayList<>();

    @Override
    public int getItemCount() {
        return breaches == null ? 0 : breaches.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindBreach((BreachViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        final BreachViewHolder breachHolder = (BreachViewHolder) holder;
        // a Boolean payload only toggles the expanded state
        if (!payloads.isEmpty() && payloads.get(0) instanceof Boolean) {
            Boolean value = (Boolean) payloads.get(0);
            breachHolder.setExpanded(value, true);
        } else {
            bindBreach(breachHolder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BreachViewHolder.ClickCallbacks listener = new RemediateListener(this);
        return new ExposureHolder(parent, R.layout.item_exposure, listener);
    }

    public void bindBreach(final BreachViewHolder holder, int position) {
        holder.isLastItem = (position == breaches.size() - 1);
        // contains receives the autoboxed position, so a row is expanded when its index is in
        // selectedPositions.
        holder.isExpanded = selectedPositions.contains(position);
        holder.bind(breaches.get(position));
    }
}
