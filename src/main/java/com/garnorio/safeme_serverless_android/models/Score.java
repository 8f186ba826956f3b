/*
 * Holds one leaderboard entry: confidenceLevel, name, a float safeMeScore, uAt and zone. Lists of
 * it fill LeaderboardData and LeaderboardResponse. The fields are public and also have getters and
 * setters.
 */
package com.garnorio.safeme_serverless_android.models;

public class Score {
    /**
     * Because the fields are public, direct writes bypass the setters, but both routes change the
     * same values.
     */
    public String confidenceLevel;
    public String name;
    public float safeMeScore;
    public String uAt;
    public String zone;

    /**
     * Arguments run confidenceLevel, name, safeMeScore, uAt, zone, so uAt comes before zone, which
     * is not the order the getters are declared in.
     */
    public Score(String confidenceLevel, String name, float safeMeScore, String uAt, String zone) {
        this.confidenceLevel = confidenceLevel;
        this.name = name;
        this.safeMeScore = safeMeScore;
        this.uAt = uAt;
        this.zone = zone;
    }

    public String getConfidenceLevel() {
        return confidenceLevel;
    }

    public String getName() {
        return name;
    }

    public float getSafeMeScore() {
        return safeMeScore;
    }

    public String getZone() {
        return zone;
    }

    public String getuAt() {
        return uAt;
    }

    public void setConfidenceLevel(String confidenceLevel) {
        this.confidenceLevel = confidenceLevel;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSafeMeScore(float safeMeScore) {
        this.safeMeScore = safeMeScore;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public void setuAt(String uAt) {
        this.uAt = uAt;
    }
}
