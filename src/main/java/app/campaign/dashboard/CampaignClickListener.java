/*
 * Opens the tapped campaign from the dashboard. It logs an analytics event, records the tab index
 * on HomeActivity, and then moves the activity's pagers, dialog tab and bottom navigation to the
 * campaigns view.
 */
package app.campaign.dashboard;

import android.os.Bundle;
import android.view.View;

import app.util.AnalyticsProvider;

import com.garnorio.safeme_serverless_android.R;

public class CampaignClickListener implements View.OnClickListener {

    public final int position;
    public final CampaignAdapter adapter;

    public CampaignClickListener(CampaignAdapter campaignAdapter, int position) {
        this.adapter = campaignAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The whole action is skipped if either pager is missing, so no event is logged and no
        // state changes.
        if (adapter.homeActivity.viewPager != null && adapter.homeActivity.secondaryViewPager != null) {
            Bundle params = new Bundle();
            // Appending "" turns the id into a string, whatever type getId returns.
            params.putString("campaign_id", adapter.campaigns.get(position).getId() + "");
            AnalyticsProvider.getAnalytics(adapter.homeActivity).logEvent("open_campaign_from_dashboard", params);

            // The campaign's list index is stored as the activity's selected tab before any page
            // is switched.
            adapter.homeActivity.selectedTab = position;
            adapter.homeActivity.viewPager.setCurrentItem(1);
            adapter.homeActivity.secondaryViewPager.setCurrentItem(0);
            // The dialog fragment is optional. When it is present, its campaigns tab is selected
            // too.
            if (adapter.homeActivity.dialogFragment != null) {
                adapter.homeActivity.dialogFragment.selectTab(adapter.homeActivity.dialogFragment.campaignsTab);
            }
            adapter.homeActivity.bottomNavigation.setSelectedItemId(R.id.action_awareness);
        }
    }
}
