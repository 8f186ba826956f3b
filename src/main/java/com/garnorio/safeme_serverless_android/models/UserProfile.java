/*
 * Mutable holder for an email address and a boxed count of secondary emails; the constructor sets
 * both, and each setter replaces one with no validation, so null is allowed.
 */
package com.garnorio.safeme_serverless_android.models;

public class UserProfile {

    private String email;
    private Integer secondaryEmailCount;

    public UserProfile(String email, Integer secondaryEmailCount){
        this.email = email;
        this.secondaryEmailCount = secondaryEmailCount;
    }

    public String getEmail() {
        return email;
    }

    public Integer getSecondaryEmailCount() {
        return secondaryEmailCount;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setSecondaryEmailCount(Integer secondaryEmailCount) {
        this.secondaryEmailCount = secondaryEmailCount;
    }

}
