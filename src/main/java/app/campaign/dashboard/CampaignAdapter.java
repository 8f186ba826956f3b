/*
 * Shows the dashboard's campaigns as horizontal cards. CampaignViewHolder fills each card, and
 * CampaignClickListener handles taps. The adapter keeps the owning HomeActivity so that the
 * listener can reach the activity's pagers and navigation through it.
 */
package app.campaign.dashboard;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseViewHolder;

import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.models.Campaign;
import com.garnorio.safeme_serverless_android.ui.home.HomeActivity;

import java.util.ArrayList;
import java.util.List;

public class CampaignAdapter extends RecyclerView.Adapter {

    /**
     * The click listener reads this field when a card is tapped, so it must be the activity that
     * owns the pagers.
     */
    public HomeActivity homeActivity;
    /**
     * Starts empty rather than null, so a new adapter shows no cards until this list is filled.
     */
    public List<Campaign> campaigns = new ArrayList<>();

    public CampaignAdapter(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public int getItemCount() {
        return campaigns != null ? campaigns.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder campaignHolder = (BaseViewHolder) holder;
        // Every holder is a CampaignViewHolder, so the cast and bind only need the campaign at
        // this position.
        campaignHolder.bind(campaigns.get(position));
        // A new listener is made on each bind, so the stored index matches the position this
        // holder was last bound to.
        campaignHolder.itemView.setOnClickListener(new CampaignClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is a single view type, so every card uses the horizontal campaign layout.
        return new CampaignViewHolder(parent, R.layout.item_campaign_horizontal);
    }
}
