/*
 * Wraps one active campaign count; the field is public, so callers can change it without a setter.
 */
package com.garnorio.safeme_serverless_android.models;

public class ActiveCampaignsData {

    public ActiveCampaignsData(int activeCampaignCount) {
        this.activeCampaignCount = activeCampaignCount;

    }

    public int activeCampaignCount;

    public int getActiveCampaignCount() {
        return activeCampaignCount;
    }
}
