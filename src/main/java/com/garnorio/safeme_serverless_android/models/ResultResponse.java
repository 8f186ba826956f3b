/*
 * Wraps a result reply: a numeric code, a message, and a single Courses object in data, all set by
 * the constructor and only read afterwards.
 */
package com.garnorio.safeme_serverless_android.models;

public class ResultResponse {
    private int code;
    private String message;
    private Courses data;

    public ResultResponse(int code, String message, Courses data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Courses getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
