/*
 * Wraps the reply listing completed campaigns: a numeric code, a message, and the
 * CompletedCampaign records in data, all set by the constructor and only read afterwards.
 */
package com.garnorio.safeme_serverless_android.models;

import java.util.List;

public class CompletedCampaignsResponse {
    private int code;
    private String message;
    private List<CompletedCampaign> data;

    public CompletedCampaignsResponse(int code, String message, List<CompletedCampaign> data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public List<CompletedCampaign> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
