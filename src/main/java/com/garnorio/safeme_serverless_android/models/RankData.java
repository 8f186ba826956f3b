/*
 * Holds one ranking row: a float safeMeScore, confidenceLevel, name, rank and email, all fixed at
 * construction.
 */
package com.garnorio.safeme_serverless_android.models;

public class RankData {
    private float safeMeScore;
    private String confidenceLevel;
    private String name;
    /**
     * The rank is a String, so if it is compared as text, "10" orders before "9".
     */
    private String rank;
    private String email;

    /**
     * Arguments run score, confidenceLevel, name, rank, email.
     */
    public RankData(float safeMeScore, String confidenceLevel, String name, String rank, String email) {
        this.safeMeScore = safeMeScore;
        this.confidenceLevel = confidenceLevel;
        this.name = name;
        this.rank = rank;
        this.email = email;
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

    public String getRank() {
        return rank;
    }

    public float getSafeMeScore() {
        return safeMeScore;
    }
}
