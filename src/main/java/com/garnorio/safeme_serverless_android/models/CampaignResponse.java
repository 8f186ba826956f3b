/*
 * Wraps the server's reply to a campaign request: a numeric code, a message, and the list of
 * Campaign records in data, all fixed when the object is built.
 */
package com.garnorio.safeme_serverless_android.models;

import java.util.List;

public class CampaignResponse {
    private int code;
    private String message;
    private List<Campaign> data;

    public CampaignResponse(int code, String message, List<Campaign> data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public List<Campaign> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
