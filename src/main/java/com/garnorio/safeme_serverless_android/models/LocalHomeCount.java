/*
 * Holds three Integer tallies, passed, failed and notAttempted, each set by the constructor or its
 * setter; no total is computed from them.
 */
package com.garnorio.safeme_serverless_android.models;

public class LocalHomeCount {
    private Integer passed;
    private Integer failed;
    private Integer notAttempted;

    /**
     * Arguments run passed, failed, notAttempted and are not checked, so a null reaches the
     * getters and throws NullPointerException if a caller unboxes it.
     */
    public LocalHomeCount(Integer passed, Integer failed, Integer notAttempted) {
        this.passed = passed;
        this.failed = failed;
        this.notAttempted = notAttempted;
    }

    public Integer getFailed() {
        return failed;
    }

    public Integer getNotAttempted() {
        return notAttempted;
    }

    public Integer getPassed() {
        return passed;
    }

    public void setFailed(Integer failed) {
        this.failed = failed;
    }

    public void setNotAttempted(Integer notAttempted) {
        this.notAttempted = notAttempted;
    }

    public void setPassed(Integer passed) {
        this.passed = passed;
    }
}
