/*
 * Orders campaigns by daysRemaining ascending, so the one ending soonest sorts first; campaigns
 * with equal day counts compare equal.
 */
package app.awareness.campaigns;

import com.garnorio.safeme_serverless_android.models.Campaign;

import app.awareness.campaigns.CampaignsFragment.CampaignResponseObserver;

import java.util.Comparator;

public class DaysRemainingComparator implements Comparator {
    public DaysRemainingComparator(CampaignResponseObserver campaignResponseObserver) {
    }

    @Override
    public int compare(Object o1, Object o2) {
        Campaign s1 = (Campaign) o1;
        Campaign s2 = (Campaign) o2;
        return s1.getDaysRemaining() - s2.getDaysRemaining();
    }
}
