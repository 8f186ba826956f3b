// Stand-in for the AWS mobile client's UserStateDetails: the user state initialize() reports.
package com.amazonaws.mobile.client;

public class UserStateDetails {
    private final UserState userState;

    public UserStateDetails(UserState userState) {
        this.userState = userState;
    }

    public UserState getUserState() {
        return userState;
    }
}
