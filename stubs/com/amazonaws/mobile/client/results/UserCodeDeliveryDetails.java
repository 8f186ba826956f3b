// Stand-in for the AWS mobile client's UserCodeDeliveryDetails: where a verification code was sent.
package com.amazonaws.mobile.client.results;

public class UserCodeDeliveryDetails {
    private final String destination;

    public UserCodeDeliveryDetails(String destination) {
        this.destination = destination;
    }

    public String getDestination() {
        return destination;
    }
}
