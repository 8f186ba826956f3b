package com.garnorio.safeme_serverless_android.models;

/**
 * data holds a presigned URL: the one to PUT the file's bytes to, or to GET them from.
 */
public class S3OperationsResponse {
    private int code;
    private String message;
    private String data;

    public S3OperationsResponse(int code, String message, String data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
