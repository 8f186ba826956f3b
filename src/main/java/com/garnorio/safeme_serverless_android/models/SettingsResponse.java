/*
 * Wraps the settings reply: a numeric code, a message, and one Settings object in data, all set by
 * the constructor and only read afterwards.
 */
package com.garnorio.safeme_serverless_android.models;

public class SettingsResponse {
    private int code;
    private String message;
    private Settings data;

    public SettingsResponse(int code, String message, Settings data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Settings getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
