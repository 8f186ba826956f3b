/*
 * Wraps the reply listing scheduled campaigns: a numeric code, a message, and the
 * ScheduledCampaign records in data, all set by the constructor and only read afterwards.
 */
package com.garnorio.safeme_serverless_android.models;

import java.util.List;

public class ScheduledCampaignResponse {
    private int code;
    private String message;
    private List<ScheduledCampaign> data;

    public ScheduledCampaignResponse(int code, String message, List<ScheduledCampaign> data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public List<ScheduledCampaign> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
