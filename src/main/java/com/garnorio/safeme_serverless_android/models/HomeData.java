/*
 * Holds one user's home summary: name, email, safeMeScore, confidenceLevel, zone, cAt and uAt.
 * Every field is a String, set by the constructor and changed only through the matching setters;
 * no method parses or checks any value.
 */
package com.garnorio.safeme_serverless_android.models;

public class HomeData {

    private String name;
    private String email;
    /**
     * The score is kept as a String here, unlike the float safeMeScore in Score and RankData, so
     * numeric use requires parsing by the caller.
     */
    private String safeMeScore;
    private String confidenceLevel;
    private String zone;
    private String cAt;
    private String uAt;

    /**
     * All seven parameters are Strings taken in the order name, email, safeMeScore,
     * confidenceLevel, zone, cAt, uAt, so swapping two of them still compiles and silently stores
     * the values in the wrong fields.
     */
    public HomeData(String name, String email, String safeMeScore, String confidenceLevel, String zone, String cAt, String uAt) {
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
     * The lower-case c after get follows the field name cAt, just as getuAt follows uAt.
     */
    public String getcAt() {
        return cAt;
    }

    public String getuAt() {
        return uAt;
    }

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
