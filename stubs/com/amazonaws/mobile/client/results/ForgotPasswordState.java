// Stand-in for the AWS mobile client's ForgotPasswordState (CONFIRMATION_CODE after the code is
// sent, DONE after the new password is confirmed).
package com.amazonaws.mobile.client.results;

public enum ForgotPasswordState {
    CONFIRMATION_CODE,
    DONE,
    UNKNOWN
}
