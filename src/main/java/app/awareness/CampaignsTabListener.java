/*
 * Tapping the Campaigns tab header calls AwarenessFragment.selectTab with the Campaigns tab, which
 * restyles the labels and moves to page 0.
 */
package app.awareness;

import android.view.View;

public final class CampaignsTabListener implements View.OnClickListener {
    public final AwarenessFragment fragment;

    public CampaignsTabListener(AwarenessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.selectTab(this.fragment.campaignsTab);
    }
}
