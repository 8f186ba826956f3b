/*
 * Pairs a step's text with an int position; both can be changed through setters.
 */
package com.garnorio.safeme_serverless_android.models;

public class RemedySteps {
    /**
     * Holds whatever the caller sets; nothing enforces unique or contiguous positions across
     * steps.
     */
    private int position;
    private String step;

    public RemedySteps(int position, String step) {
        this.position = position;
        this.step = step;
    }

    public int getPosition() {
        return position;
    }

    public String getStep() {
        return step;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setStep(String step) {
        this.step = step;
    }
}
