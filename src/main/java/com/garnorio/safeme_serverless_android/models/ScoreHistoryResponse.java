/*
 * Wraps the score history reply: a numeric code, a message, and a list of ScoreItem entries in
 * data, all set by the constructor and only read afterwards.
 */
package com.garnorio.safeme_serverless_android.models;

import java.util.List;

public class ScoreHistoryResponse {
    private int code;
    private String message;
    private List<ScoreItem> data;

    public ScoreHistoryResponse(int code, String message, List<ScoreItem> data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public List<ScoreItem> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
