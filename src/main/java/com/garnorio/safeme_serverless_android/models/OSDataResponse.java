/*
 * Holds one string in the capitalised field Android, set at construction and read through
 * getAndroid.
 */
package com.garnorio.safeme_serverless_android.models;

public class OSDataResponse {

    private String Android;

    public OSDataResponse(String android) {
        Android = android;
    }

    public String getAndroid() {
        return Android;
    }
}
