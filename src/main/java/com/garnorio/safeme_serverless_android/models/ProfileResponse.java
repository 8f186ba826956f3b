/*
 * Wraps the profile reply: a numeric code, a message, and one ProfileData object in data, all set
 * by the constructor and only read afterwards.
 */
package com.garnorio.safeme_serverless_android.models;

public class ProfileResponse {
    private int code;
    private String message;
    private ProfileData data;

    public ProfileResponse(int code, String message, ProfileData data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public ProfileData getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
