/*
 * Wraps the home screen's reply: a numeric code, a message, and one HomeData object in data, all
 * set by the constructor and only read afterwards.
 */
package com.garnorio.safeme_serverless_android.models;

public class HomeResponse {
    private int code;
    private String message;
    private HomeData data;

    public HomeResponse(int code, String message, HomeData data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public HomeData getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
