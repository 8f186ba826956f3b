/*
 * A reply to a profile post with no data payload, only a numeric code and a message, both fixed at
 * construction.
 */
package com.garnorio.safeme_serverless_android.models;

public class ProfilePostResponse {
    private int code;
    private String message;

    public ProfilePostResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
