/*
 * Wraps the server's reply to a breach request: a numeric code, a message, and the list of Breach
 * records in data, all set once by the constructor.
 */
package com.garnorio.safeme_serverless_android.models;

import java.util.List;

public class BreachResponse {
    private int code;
    private String message;
    private List<Breach> data;

    public BreachResponse(int code, String message, List<Breach> data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public List<Breach> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
