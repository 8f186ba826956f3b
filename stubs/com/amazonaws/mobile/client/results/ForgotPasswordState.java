// Stand-in for the AWS mobile client's ForgotPasswordState (callers read ordinal 0 after the
// code is sent, 1 after the new password is confirmed).
package com.amazonaws.mobile.client.results;

public enum ForgotPasswordState {
    CONFIRMATION_CODE,
    DONE,
    UNKNOWN
}
