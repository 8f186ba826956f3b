/*
 * Tells DiffUtil how the old and new campaign lists differ. A campaign's identity is its name, and
 * its displayed content is compared with equals. Both lists are held as given, so neither should
 * change while the diff runs.
 */
package app.campaign.dashboard;

import androidx.recyclerview.widget.DiffUtil;

import com.garnorio.safeme_serverless_android.models.Campaign;

import java.util.List;

public class CampaignDiffCallback extends DiffUtil.Callback {

    public List<Campaign> oldItems;
    public List<Campaign> newItems;

    public CampaignDiffCallback(List<Campaign> oldItems, List<Campaign> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Called only for pairs already matched by name. If equals returns false, DiffUtil treats
        // the pair as changed and it is rebound.
        return this.newItems.get(newItemPosition).equals(this.oldItems.get(oldItemPosition));
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Campaigns with the same name count as one item even if other fields differ. A list with
        // two campaigns of the same name can therefore pair them in either order.
        return this.newItems.get(newItemPosition).getName().equals(this.oldItems.get(oldItemPosition).getName());
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }
}
