/*
 * Wraps an array of message strings and returns the same array that was passed in.
 */
package com.garnorio.safeme_serverless_android.models;

public class ErrorProfile {
    private String[] message;

    public ErrorProfile(String[] message) {
        this.message = message;
    }

    public String[] getMessage() {
        return message;
    }
}
