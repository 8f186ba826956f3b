package app.campaign.dashboard;

import b.s.b.n.b_2;

import com.garnorio.safeme_serverless_android.models.Campaign;

import java.util.List;

/**
 * Compares two campaign lists. Positions index oldItems and newItems separately.
 */
public class CampaignDiffCallback extends b_2 {

    public List<Campaign> oldItems;
    public List<Campaign> newItems;

    public CampaignDiffCallback(List<Campaign> oldItems, List<Campaign> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public boolean a(int oldItemPosition, int newItemPosition) {
        // True when the two entries are equal objects.
        return this.newItems.get(newItemPosition).equals(this.oldItems.get(oldItemPosition));
    }

    @Override
    public boolean b(int oldItemPosition, int newItemPosition) {
        // True when the two entries share a name. The new entry's name must be non-null.
        return this.newItems.get(newItemPosition).getName().equals(this.oldItems.get(oldItemPosition).getName());
    }

    @Override
    public int c() {
        return newItems.size();
    }

    @Override
    public int d() {
        return oldItems.size();
    }
}
