// Stand-in for the AWS mobile client's ForgotPasswordResult.
package com.amazonaws.mobile.client.results;

public class ForgotPasswordResult {
    private final ForgotPasswordState state;

    public ForgotPasswordResult(ForgotPasswordState state) {
        this.state = state;
    }

    public ForgotPasswordState getState() {
        return state;
    }
}
