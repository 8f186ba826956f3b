/*
 * Bundles a float score, a ScoreType breakdown and a confidenceLevel string. It is Serializable,
 * and because ScoreType is too, the nested breakdown is serialized with it.
 */
package com.garnorio.safeme_serverless_android.models;

import java.io.Serializable;

public class ScoreData implements Serializable {
    public float score;
    public ScoreType scoreType;
    public String confidenceLevel;

    /**
     * The parameters safeMeScore and safeMeScoreType are stored in the fields score and scoreType.
     */
    public ScoreData(float safeMeScore, ScoreType safeMeScoreType, String confidenceLevel) {
        this.score = safeMeScore;
        this.scoreType = safeMeScoreType;
        this.confidenceLevel = confidenceLevel;
    }

    public String getConfidenceLevel() {
        return confidenceLevel;
    }

    public float getScore() {
        return score;
    }

    public ScoreType getScoreType() {
        return scoreType;
    }

    public void setConfidenceLevel(String confidenceLevel) {
        this.confidenceLevel = confidenceLevel;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setScoreType(ScoreType scoreType) {
        this.scoreType = scoreType;
    }
}
