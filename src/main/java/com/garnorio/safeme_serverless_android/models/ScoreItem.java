/*
 * Holds one score reading: a float score, a long cAt and a confidence string, all read-only after
 * construction.
 */
package com.garnorio.safeme_serverless_android.models;

import java.sql.Date;

public class ScoreItem {

    private float safeMeScore;
    private long cAt;
    private String confidenceLevel;

    public ScoreItem(float score, long date, String confidence) {
        this.safeMeScore = score;
        this.cAt = date;
        this.confidenceLevel = confidence;
    }

    public String getConfidence() {
        return this.confidenceLevel;
    }

    /**
     * Builds a fresh java.sql.Date on each call, treating cAt as milliseconds since the epoch, so
     * changing the returned object never alters cAt.
     */
    public Date getDate() {
        return new Date(this.cAt );
    }

    public float getSafeMeScore() {
        return this.safeMeScore;
    }
}
