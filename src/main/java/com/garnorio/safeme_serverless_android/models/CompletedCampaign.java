/*
 * Holds a finished campaign's id, name and passed, failed and remaining course counts. Unlike
 * Campaign, the counts are Strings, so arithmetic or sorting needs parsing first, and text such as
 * "3" is returned exactly as stored.
 */
package com.garnorio.safeme_serverless_android.models;

public class CompletedCampaign {
    private String id;
    private String campaignName;
    private String passedCourses;
    private String failedCourses;
    /**
     * Given by the caller, not computed from the passed and failed counts.
     */
    private String remainingCourses;

    /**
     * Argument order is id, name, passed, failed, remaining; swapping the three String counts
     * still compiles.
     */
    public CompletedCampaign(String id, String campaignName, String passedCourses, String failedCourses, String remainingCourses) {
        this.id = id;
        this.campaignName = campaignName;
        this.passedCourses = passedCourses;
        this.failedCourses = failedCourses;
        this.remainingCourses = remainingCourses;
    }

    public String getCampaignName() {
        return campaignName;
    }

    public String getFailedCourses() {
        return failedCourses;
    }

    public String getId() {
        return id;
    }

    public String getPassedCourses() {
        return passedCourses;
    }

    public String getRemainingCourses() {
        return remainingCourses;
    }

    public void setCampaignName(String campaignName) {
        this.campaignName = campaignName;
    }

    public void setFailedCourses(String failedCourses) {
        this.failedCourses = failedCourses;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPassedCourses(String passedCourses) {
        this.passedCourses = passedCourses;
    }

    public void setRemainingCourses(String remainingCourses) {
        this.remainingCourses = remainingCourses;
    }
}
