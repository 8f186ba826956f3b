/*
 * Wraps the rank reply: a numeric code, a message, and one RankData object in data, all set by the
 * constructor and only read afterwards.
 */
package com.garnorio.safeme_serverless_android.models;

public class RankResponse {
    private int code;
    private String message;
    private RankData data;

    public RankResponse(int code, String message, RankData data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public RankData getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
