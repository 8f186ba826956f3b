/*
 * Supplies Campaign items to a RecyclerView and creates a CampaignProgressViewHolder for every
 * view type. It remembers expanded rows as positions in expandedItems. A full bind copies that
 * expansion flag into the holder and enables transitions only on the last row. A partial bind
 * whose first payload is a Boolean only animates the expansion. campaigns is assigned from
 * outside; while it is null, the adapter reports zero items.
 */
package app.campaign.ui;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.models.Campaign;

import app.awareness.campaigns.CampaignsFragment;

import java.util.ArrayList;
import java.util.List;

public class CampaignAdapter extends RecyclerView.Adapter {

    public ItemMarker eventHandler;

    public CampaignsFragment viewModel;

    public List<Campaign> campaigns;

    /**
     * Holds adapter positions, not campaign ids, so an entry refers to whatever item sits at that
     * index.
     */
    public List<Integer> expandedItems = new ArrayList<>();

    public CampaignAdapter(boolean expanded, ItemMarker eventHandler, CampaignsFragment viewModel) {
        super();
        this.eventHandler = eventHandler;
        this.viewModel = viewModel;
    }

    @Override
    public int getItemCount() {
        return campaigns == null ? 0 : campaigns.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((CampaignViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        final CampaignViewHolder viewHolder = (CampaignViewHolder) holder;
        // A Boolean first payload, e.g. from notifyItemChanged(position, true), only animates that
        // row open or closed without rebinding its content. An empty or other payload falls back
        // to a full bind.
        if(payloads.isEmpty() || !(payloads.get(0) instanceof Boolean)) bindItem(viewHolder, position);
        else viewHolder.setExpanded((boolean) payloads.get(0), true);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int _type) {
        // Each created holder gets its own callback object that wraps this adapter.
        CampaignViewHolder.Callback callback = new CampaignAdapterCallback(CampaignAdapter.this);
        return new CampaignProgressViewHolder(parent, R.layout.item_campaign, callback, eventHandler, viewModel);
    }

    public void bindItem(CampaignViewHolder viewHolder, int position) {
        // Only the final row has transitions enabled; with five campaigns, only position 4 gets
        // true.
        viewHolder.transitionsEnabled = position == campaigns.size() - 1;
        viewHolder.expanded = expandedItems.contains(position);
        viewHolder.bind(campaigns.get(position));
    }

}
