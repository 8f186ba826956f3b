/*
 * Implements CampaignViewHolder.Callback by keeping a reference to the CampaignAdapter that
 * created it.
 */
package app.campaign.ui;

public class CampaignAdapterCallback implements CampaignViewHolder.Callback {

    public final CampaignAdapter adapter;

    public CampaignAdapterCallback(CampaignAdapter adapter) {
        this.adapter = adapter;
    }
}
