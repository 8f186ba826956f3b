/*
 * Holds an _id plus three Double sub-scores: deviceScore, externalScore and awarenessScore. It is
 * Serializable, so it can be serialized inside ScoreData, and each value can be replaced through
 * its setter.
 */
package com.garnorio.safeme_serverless_android.models;

public class ScoreType implements java.io.Serializable {
    private String _id;
    /**
     * These Double wrappers may hold null, and unboxing a null getter result into a double throws
     * NullPointerException.
     */
    private Double deviceScore;
    private Double externalScore;
    private Double awarenessScore;

    /**
     * Arguments run _id, deviceScore, externalScore, awarenessScore.
     */
    public ScoreType(String _id, Double deviceScore, Double externalScore, Double awarenessScore) {
        this._id = _id;
        this.deviceScore = deviceScore;
        this.externalScore = externalScore;
        this.awarenessScore = awarenessScore;
    }

    public Double getAwarenessScore() {
        return awarenessScore;
    }

    public Double getDeviceScore() {
        return deviceScore;
    }

    public Double getExternalScore() {
        return externalScore;
    }

    public String get_id() {
        return _id;
    }

    public void setAwarenessScore(Double awarenessScore) {
        this.awarenessScore = awarenessScore;
    }

    public void setDeviceScore(Double deviceScore) {
        this.deviceScore = deviceScore;
    }

    public void setExternalScore(Double externalScore) {
        this.externalScore = externalScore;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
