/*
 * One error entry of a sign-up or verify reply, holding only its message text.
 */
package com.garnorio.safeme_serverless_android.models;

public class SignUpError {
    private String message;

    public SignUpError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
