/*
 * Holds one breach record: server-side fields with getters only, plus a few fields the app writes.
 * The three transient fields are skipped by Java serialization and by Gson's default rules. They
 * therefore never come from or go into serialized data, and they start as false or 0 on each new
 * object.
 */
package com.garnorio.safeme_serverless_android.models;

/**
 * One exposure of the user's data found on a breached site. qualified stays null until the user
 * answers the remediation question. loading, tryAgain and severityValue are set on the device only.
 */
public class Breach {
    private String documentId;
    private String sourceTitle;
    private String description;
    private String site;
    private String severity;
    private long dateFound;
    private String email;
    private String password;
    private String passwordPlainText;
    private String fullName;
    private String phone;
    private String address;
    private String city;
    private String state;
    private String postalCode;
    private String country;
    private String userRecommendation;
    /**
     * A Boolean so that null can mean unanswered. setQualified takes a primitive, so once set the
     * field can be true or false but cannot return to null through this class.
     */
    private Boolean qualified;
    private transient boolean loading;
    private transient boolean tryAgain;
    /**
     * Stays 0 until setSeverityValue is called; nothing in this class derives it from severity.
     */
    private transient int severityValue;

    /**
     * Only qualified and the three transient fields have setters; every other field can be read
     * here but not changed.
     */
    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public long getDateFound() {
        return dateFound;
    }

    public String getDescription() {
        return description;
    }

    public String getDocumentId() {
        return documentId;
    }

    public String getEmail() {
        return email;
    }

    public String getFullName() {
        return fullName;
    }

    public String getPassword() {
        return password;
    }

    public String getPasswordPlainText() {
        return passwordPlainText;
    }

    public String getPhone() {
        return phone;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public Boolean getQualified() {
        return qualified;
    }

    public String getSeverity() {
        return severity;
    }

    public int getSeverityValue() {
        return severityValue;
    }

    public String getSite() {
        return site;
    }

    public String getSourceTitle() {
        return sourceTitle;
    }

    public String getState() {
        return state;
    }

    public String getUserRecommendation() {
        return userRecommendation;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isTryAgain() {
        return tryAgain;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Boxes the argument, ending the unanswered null state for this object.
     */
    public void setQualified(boolean qualified) {
        this.qualified = qualified;
    }

    public void setSeverityValue(int severityValue) {
        this.severityValue = severityValue;
    }

    public void setTryAgain(boolean tryAgain) {
        this.tryAgain = tryAgain;
    }
}
