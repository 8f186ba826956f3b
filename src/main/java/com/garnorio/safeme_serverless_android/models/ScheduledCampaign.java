/*
 * Describes a campaign: a name, a course count, start and end values stored as long, and two day
 * counts. It is Serializable. The constructor fills only the first four, and every field can be
 * changed later through its setter.
 */
package com.garnorio.safeme_serverless_android.models;

import java.io.Serializable;

public class ScheduledCampaign implements Serializable {
    private int totalCourse;
    private String name;
    /**
     * The start and end values are stored as given; nothing checks that endDate is not before
     * startDate.
     */
    private long startDate;
    private long endDate;
    /**
     * The constructor does not set daysRemaining or totalDays, so both read 0 until
     * setDaysRemaining or setTotalDays is called. Nothing computes them from startDate and
     * endDate.
     */
    private int daysRemaining;
    private int totalDays;

    /**
     * Arguments run course count, name, start, end.
     */
    public ScheduledCampaign(int course, String name, long start, long end) {
        this.totalCourse = course;
        this.name = name;
        this.startDate = start;
        this.endDate = end;
    }

    public int getDaysRemaining() {
        return daysRemaining;
    }

    public long getEndDate() {
        return endDate;
    }

    public String getName() {
        return name;
    }

    public long getStartDate() {
        return startDate;
    }

    public int getTotalCourse() {
        return totalCourse;
    }

    public int getTotalDays() {
        return totalDays;
    }

    public void setDaysRemaining(int daysRemaining) {
        this.daysRemaining = daysRemaining;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public void setTotalCourse(int totalCourse) {
        this.totalCourse = totalCourse;
    }

    public void setTotalDays(int totalDays) {
        this.totalDays = totalDays;
    }
}
