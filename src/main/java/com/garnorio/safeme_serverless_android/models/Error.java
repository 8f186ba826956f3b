/*
 * Carries a single message string, set once by the constructor and read through getMessage.
 */
package com.garnorio.safeme_serverless_android.models;

public class Error {
    private String message;

    public Error(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
