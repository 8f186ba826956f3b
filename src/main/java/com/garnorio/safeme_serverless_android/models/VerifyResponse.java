/*
 * Reply to a verification: a success flag plus a list of SignUpError messages, both fixed at
 * construction and read through the getters.
 */
package com.garnorio.safeme_serverless_android.models;

import java.util.List;

public class VerifyResponse {
    private boolean success;
    private List<SignUpError> error;

    public VerifyResponse(boolean success, List<SignUpError> error) {
        this.success = success;
        this.error = error;
    }

    public List<SignUpError> getError() {
        return error;
    }

    public boolean isSuccess() {
        return success;
    }
}
