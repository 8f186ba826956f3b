/*
 * Wraps the reply listing editions: a numeric code, a message, and the list of EditionsData
 * entries in data, all set by the constructor and only read afterwards.
 */
package com.garnorio.safeme_serverless_android.models;

import java.util.List;

public class EditionsResponse {
    private int code;
    private String message;
    private List<EditionsData> data;

    public EditionsResponse(int code, String message, List<EditionsData> data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public List<EditionsData> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
