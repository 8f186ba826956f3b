/*
 * Orders scheduled campaigns by whole days from openTime until their start. Each side is truncated
 * first, so starts 1.2 and 1.9 days after openTime both give 1 and compare equal.
 */
package app.awareness.campaigns;

import com.garnorio.safeme_serverless_android.models.ScheduledCampaign;

import java.util.Comparator;

public class StartDateComparator implements Comparator {
    public final CampaignsFragment.ScheduledResponseObserver fragment;

    public StartDateComparator(CampaignsFragment.ScheduledResponseObserver fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Object o1, Object o2) {
        ScheduledCampaign s1 = (ScheduledCampaign) o1;
        ScheduledCampaign s2 = (ScheduledCampaign) o2;
        long elapsed = fragment.campaignsFragment.openTime;
        return (int) ((s1.getStartDate() - elapsed) / 86400000) - (int) ((s2.getStartDate() - elapsed) / 86400000);
    }
}
