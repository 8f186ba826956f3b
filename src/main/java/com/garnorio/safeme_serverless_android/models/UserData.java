/*
 * Holds one user's record as seven string fields, set together through the constructor and read or
 * replaced one at a time through plain getters and setters.
 */
package com.garnorio.safeme_serverless_android.models;

public class UserData {

    /**
     * Every value, the score and confidence level included, is kept as a string, so callers must
     * parse any numeric meaning themselves.
     */
    private String name,email,safeMeScore,confidenceLevel,zone,cAt,uAt;

    /**
     * Stores each argument as passed, with no checks, so null or empty strings are accepted.
     */
    public UserData(String name, String email, String safeMeScore, String confidenceLevel, String zone, String cAt, String uAt) {
        this.name = name;
        this.email = email;
        this.safeMeScore = safeMeScore;
        this.confidenceLevel = confidenceLevel;
        this.zone = zone;
        this.cAt = cAt;
        this.uAt = uAt;
    }

    public String getConfidenceLevel() {
        return confidenceLevel;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getSafeMeScore() {
        return safeMeScore;
    }

    public String getZone() {
        return zone;
    }

    /**
     * Accessor names keep the field's lowercase first letter, as getcAt and getuAt, and callers
     * must match that spelling.
     */
    public String getcAt() {
        return cAt;
    }

    public String getuAt() {
        return uAt;
    }

    /**
     * Each setter replaces one field in place and leaves the others untouched.
     */
    public void setConfidenceLevel(String confidenceLevel) {
        this.confidenceLevel = confidenceLevel;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSafeMeScore(String safeMeScore) {
        this.safeMeScore = safeMeScore;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public void setcAt(String cAt) {
        this.cAt = cAt;
    }

    public void setuAt(String uAt) {
        this.uAt = uAt;
    }
}
