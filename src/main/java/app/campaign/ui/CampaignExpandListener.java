/*
 * Handles taps on a campaign card by changing its expanded state through the adapter rather than
 * the holder. A tap may first start a short layout transition on the card, then reads the holder's
 * expanded flag. A collapsed card is logged as an expand_campaign event, its position is added to
 * the adapter's expandedItems and it is opened through the view model. An expanded card has its
 * position removed and is rebound with a false payload. The callback must be a
 * CampaignAdapterCallback, or the casts throw.
 */
package app.campaign.ui;

import android.os.Bundle;
import android.transition.AutoTransition;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.view.View;

import app.util.AnalyticsProvider;

public final class CampaignExpandListener implements View.OnClickListener {
    public final CampaignViewHolder          holder;

    public final CampaignViewHolder.Callback callback;

    public CampaignExpandListener(CampaignViewHolder holder, CampaignViewHolder.Callback callback) {
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        CampaignViewHolder h = holder;

        // The transition is skipped only when transitions are enabled and the card is already
        // expanded; otherwise the next layout changes under rootLayout animate over 100 ms.
        if (!h.transitionsEnabled || !h.expanded) {
            Transition mAutoTrans;
            mAutoTrans = new AutoTransition();
            mAutoTrans.setDuration(100);
            TransitionManager.beginDelayedTransition(h.rootLayout,
                    mAutoTrans);
        }

        int position = h.getAdapterPosition();

        boolean expand = !h.expanded;
        if (expand) {
            CampaignAdapterCallback callback2 = (CampaignAdapterCallback) callback;
            this.callbackCampaignClicked(callback2.adapter, position);


        } else {
            CampaignAdapterCallback callback2 = (CampaignAdapterCallback) callback;
            this.callbackCampaignNotClicked(callback2.adapter, position);

        }

    }

    private void callbackCampaignClicked(CampaignAdapter campaignsAdapter, int position) {
        final Bundle bundle = new Bundle();
        bundle.putString("campaign_id", "" + campaignsAdapter.campaigns.get(position).getId());
        AnalyticsProvider.getAnalytics(campaignsAdapter.viewModel.getContext()).logEvent("expand_campaign", bundle);
        campaignsAdapter.expandedItems.add(position);
        campaignsAdapter.viewModel.openCampaign(position);
    }

    private void callbackCampaignNotClicked(CampaignAdapter campaignsAdapter, int position) {
        // Boxing the position removes it by value, so the entry for position 3 goes rather than
        // whatever sits at index 3.
        campaignsAdapter.expandedItems.remove(Integer.valueOf(position));
        campaignsAdapter.notifyItemChanged(position, Boolean.FALSE);
    }
}
