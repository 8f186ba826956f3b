/*
 * Holds three strings, policyKey, videoExperience and latestOs, set once and read through getters.
 */
package com.garnorio.safeme_serverless_android.models;

public class SettingsAndroid {
    private String policyKey;
    private String videoExperience;
    private String latestOs;

    /**
     * Arguments run policyKey, videoExperience, latestOs, all Strings, so a misordered call still
     * compiles.
     */
    public SettingsAndroid(String policyKey, String videoExperience, String latestOs) {
        this.policyKey = policyKey;
        this.videoExperience = videoExperience;
        this.latestOs = latestOs;
    }

    public String getLatestOs() {
        return latestOs;
    }

    public String getPolicyKey() {
        return policyKey;
    }

    public String getVideoExperience() {
        return videoExperience;
    }
}
