/*
 * Orders Campaign objects by getDaysRemaining, ascending: a campaign with 2 days left sorts before
 * one with 10, because 2 - 10 is negative.
 */
package app.campaign.dashboard;

import androidx.lifecycle.Observer;

import com.garnorio.safeme_serverless_android.models.Campaign;

import java.util.Comparator;

public class CampaignDaysComparator implements Comparator {
    public CampaignDaysComparator(Observer observer) {
    }

    @Override
    public int compare(Object obj, Object obj1) {
        Campaign m1 = (Campaign) obj;
        Campaign m2 = (Campaign) obj1;

        return m1.getDaysRemaining() - m2.getDaysRemaining();
    }
}
