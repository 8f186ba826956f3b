package com.garnorio.safeme_serverless_android.models;

public class SecondaryEmailResponse {
    private boolean success;
    /**
     * Boxed so that getCode().toString() gives the plain number, e.g. "423" for a locked attempt.
     */
    private Integer code;
    private String message;

    public SecondaryEmailResponse(boolean success, Integer code, String message) {
        this.success = success;
        this.code = code;
        this.message = message;
    }

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}
