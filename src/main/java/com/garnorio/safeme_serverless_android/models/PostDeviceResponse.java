/*
 * Wraps the reply to a device post: a numeric code, a message, and one PostDeviceData object in
 * data, all set by the constructor and only read afterwards.
 */
package com.garnorio.safeme_serverless_android.models;

public class PostDeviceResponse {
    private int code;
    private String message;
    private PostDeviceData data;

    public PostDeviceResponse(int code, String message, PostDeviceData data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public PostDeviceData getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
