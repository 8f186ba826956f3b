/*
 * Wraps the reply to posted quiz answers: a numeric code, a message, and a list of PostAnswerData
 * entries in data, all set by the constructor and only read afterwards.
 */
package com.garnorio.safeme_serverless_android.models;

import java.util.List;

public class PostAnswerResponse {
    private int code;
    private String message;
    private List<PostAnswerData> data;

    public PostAnswerResponse(int code, String message, List<PostAnswerData> data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public List<PostAnswerData> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
