/*
 * Holds a response code, a message and a list of Score in data. The constructor takes them in the
 * order code, message, scores.
 */
package com.garnorio.safeme_serverless_android.models;

import java.util.List;

public class LeaderboardResponse {

    /**
     * Filled from the constructor's scores argument; setData replaces the whole list rather than
     * merging into it.
     */
    private List<Score> data;

    private int code;

    private String message;

    public LeaderboardResponse(int code, String message, List<Score> scores) {
        this.code = code;
        this.message = message;
        this.data = scores;
    }

    public int getCode() {
        return code;
    }

    public List<Score> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<Score> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
