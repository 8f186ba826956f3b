/*
 * Logs a click_completed_campaign analytics event carrying the id of the campaign at a fixed
 * position in the adapter's list.
 */
package app.campaign.ui;

import android.os.Bundle;
import android.view.View;

import app.util.AnalyticsProvider;

public class CompletedCampaignClickListener implements View.OnClickListener {

    public final CompletedCampaignAdapter adapter;
    public final int position;

    public CompletedCampaignClickListener(CompletedCampaignAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("campaign_id", adapter.completedCampaigns.get(position).getId());
        AnalyticsProvider.getAnalytics(adapter.context).logEvent("click_completed_campaign", bundle);
    }
}
