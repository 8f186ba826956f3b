/*
 * Wraps one float deviceScore: the constructor's score argument is stored there and can be
 * replaced through setDeviceScore.
 */
package com.garnorio.safeme_serverless_android.models;

public class PostDeviceData {

    private float deviceScore;

    public PostDeviceData(float score)
    {
        this.deviceScore = score;
    }

    public float getDeviceScore() {
        return deviceScore;
    }

    public void setDeviceScore(float deviceScore) {
        this.deviceScore = deviceScore;
    }
}
