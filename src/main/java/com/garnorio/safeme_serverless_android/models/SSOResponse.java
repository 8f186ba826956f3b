package com.garnorio.safeme_serverless_android.models;

/**
 * A successful lookup always carries data; its ssoURL is null when the email's company does not
 * sign in through SSO.
 */
public class SSOResponse {
    private boolean success;
    private String message;
    private SSOData data;

    public SSOResponse(boolean success, String message, SSOData data) {
        this.success = success;
        this.message = message;
        this.data = data;
    }

    public SSOData getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}
