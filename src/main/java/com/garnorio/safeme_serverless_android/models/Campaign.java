/*
 * Holds one campaign's course counts, name, start and end values, course list and day counts, and
 * is Serializable. The constructor fills only the counts, name and dates; the course list and both
 * day counts stay null or zero until their setters run.
 */
package com.garnorio.safeme_serverless_android.models;

import java.io.Serializable;
import java.util.List;

public class Campaign implements Serializable{
    private String id;
    private int failedCourses;
    private int passedCourses;
    private int totalCourse;
    private String name;
    /**
     * Stored as a long with no unit; the class neither checks nor converts it, and nothing ties it
     * to endDate.
     */
    private long startDate;
    private long endDate;
    /**
     * Null until setCourses is called, so readers have to check before iterating.
     */
    private List<Courses> courses;
    private int totalDays;
    /**
     * Not derived from the dates anywhere in this class; it holds whatever was last set, zero by
     * default.
     */
    private int daysRemaining;

    public Campaign(String id, int failedCourses, int passedCourses, int totalCourse, String name, long startDate, long endDate) {
        this.id = id;
        this.failedCourses = failedCourses;
        this.passedCourses = passedCourses;
        this.totalCourse = totalCourse;
        this.name = name;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public List<Courses> getCourses() {
        return courses;
    }

    public int getDaysRemaining() {
        return daysRemaining;
    }

    public long getEndDate() {
        return endDate;
    }

    public int getFailedCourses() {
        return failedCourses;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPassedCourses() {
        return passedCourses;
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

    public void setCourses(List<Courses> courses) {
        this.courses = courses;
    }

    public void setDaysRemaining(int daysRemaining) {
        this.daysRemaining = daysRemaining;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setFailedCourses(int failedCourses) {
        this.failedCourses = failedCourses;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassedCourses(int passedCourses) {
        this.passedCourses = passedCourses;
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
