/*
 * Holds a user's profile attributes as strings, each field named after its JSON key so Gson can
 * fill it by field name; onboarding data alone is renamed, from the custom-prefixed key. The
 * verified flags are strings too, so callers compare text rather than booleans. The class only
 * stores and returns values, with no checks or conversions.
 */
package com.garnorio.safeme_serverless_android.models;

import com.google.gson.annotations.SerializedName;

public class AWSUserAttributes {
    private String sub;
    private String birthdate;
    /**
     * Kept as received text, so a value such as "true" has to be compared as a string.
     */
    private String email_verified;
    private String name;
    private String phone_number_verified;
    private String email;
    private String phone_number;
    private String gender;
    private String picture;
    private String family_name;
    private String profile;
    /**
     * A colon cannot appear in a Java identifier, so this annotation maps the
     * custom:onboarding_data key to a legal field name.
     */
    @SerializedName("custom:onboarding_data")
    private String onboarding_data;

    /**
     * The second argument is onboarding data, not birthdate, so positional callers have to follow
     * this order rather than the field order.
     */
    public AWSUserAttributes(String sub, String onboardingData, String birthdate, String email_verified, String name, String phone_number_verified, String email, String phone_number, String gender, String picture, String family_name, String profile) {
        this.sub = sub;
        this.birthdate = birthdate;
        this.email_verified = email_verified;
        this.name = name;
        this.phone_number_verified = phone_number_verified;
        this.email = email;
        this.phone_number = phone_number;
        this.gender = gender;
        this.picture = picture;
        this.family_name = family_name;
        this.profile = profile;
        this.onboarding_data = onboardingData;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public String getEmail() {
        return email;
    }

    public String getEmail_verified() {
        return email_verified;
    }

    public String getFamily_name() {
        return family_name;
    }

    public String getGender() {
        return gender;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the raw string; any structure inside it is left to the caller to parse.
     */
    public String getOnboarding_data(){return onboarding_data;}

    public String getPhone_number() {
        return phone_number;
    }

    public String getPhone_number_verified() {
        return phone_number_verified;
    }

    public String getPicture() {
        return picture;
    }

    public String getProfile() {
        return profile;
    }

    public String getSub() {
        return sub;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmail_verified(String email_verified) {
        this.email_verified = email_verified;
    }

    public void setFamily_name(String family_name) {
        this.family_name = family_name;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnboarding_data(String onboardingData){this.onboarding_data = onboardingData;}

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public void setPhone_number_verified(String phone_number_verified) {
        this.phone_number_verified = phone_number_verified;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public void setSub(String sub) {
        this.sub = sub;
    }
}
