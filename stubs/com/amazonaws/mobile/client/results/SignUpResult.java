// Stand-in for the AWS mobile client's SignUpResult (what resendSignUp reports).
package com.amazonaws.mobile.client.results;

public class SignUpResult {
    private final UserCodeDeliveryDetails userCodeDeliveryDetails;

    public SignUpResult(UserCodeDeliveryDetails userCodeDeliveryDetails) {
        this.userCodeDeliveryDetails = userCodeDeliveryDetails;
    }

    public UserCodeDeliveryDetails getUserCodeDeliveryDetails() {
        return userCodeDeliveryDetails;
    }
}
