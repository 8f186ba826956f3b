/*
 * Records a course attempt as Integer counts of correct and total answers plus a passed flag. It
 * is Serializable and has two constructors: one takes all three values, and the no-argument one
 * starts at zero.
 */
package com.garnorio.safeme_serverless_android.models;

import java.io.Serializable;

public class LocalCourseResult implements Serializable {
    /**
     * Integer wrappers can hold null when set through the full constructor or the setters, and a
     * caller that unboxes a null gets a NullPointerException.
     */
    private Integer correct;
    private Integer total;
    private boolean passed;

    public LocalCourseResult(Integer correct, Integer total, boolean passed) {
        this.correct = correct;
        this.total = total;
        this.passed = passed;
    }

    public Integer getCorrect() {
        return correct;
    }

    public Integer getTotal() {
        return total;
    }

    public boolean isPassed() {
        return passed;
    }

    public void setCorrect(Integer correct) {
        this.correct = correct;
    }

    public void setPassed(boolean passed) {
        this.passed = passed;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    /**
     * The chained assignment boxes 0 into total, then assigns the same value to correct, so both
     * read 0. The passed flag is set separately and is never derived from the two counts.
     */
    public LocalCourseResult() {
        this.correct = this.total = 0;
        this.passed = false;
    }
}
