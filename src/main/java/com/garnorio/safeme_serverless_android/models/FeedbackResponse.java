/*
 * Holds a numeric code, a message, an error object and a success flag. All four are set once by
 * the constructor and only read afterwards, since there are no setters.
 */
package com.garnorio.safeme_serverless_android.models;

public class FeedbackResponse {

    private int code;
    private String message;
    private Error error;
    private boolean success;

    public FeedbackResponse(int code, String message, Error error, boolean success) {
        this.code = code;
        this.message = message;
        this.error = error;
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public Error getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The flag is read through getSuccess rather than isSuccess.
     */
    public boolean getSuccess() {
        return success;
    }
}
