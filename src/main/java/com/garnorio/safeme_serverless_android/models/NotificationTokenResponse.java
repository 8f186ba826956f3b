/*
 * A reply with no data payload, only a numeric code and a message, both set once by the
 * constructor.
 */
package com.garnorio.safeme_serverless_android.models;

public class NotificationTokenResponse {
    private int code;
    private String message;

    public NotificationTokenResponse(int code, String message) {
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
