/*
 * Carries a response code, a message and this package's Error object, named in full so it is not
 * mistaken for java.lang.Error.
 */
package com.garnorio.safeme_serverless_android.models;

public class BreachRemediateResponse {
    private int code;
    private String message;
    private com.garnorio.safeme_serverless_android.models.Error error;

    public BreachRemediateResponse(int code, String message, com.garnorio.safeme_serverless_android.models.Error error) {
        this.code = code;
        this.message = message;
        this.error = error;
    }

    public int getCode() {
        return code;
    }

    public com.garnorio.safeme_serverless_android.models.Error getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Unqualified Error here still means this package's Error, since types of the same package
     * shadow java.lang's implicit import.
     */
    public void setError(Error error) {
        this.error = error;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
