/*
 * Pairs a course id with a loading flag, both fixed at construction since the class has no
 * setters.
 */
package com.garnorio.safeme_serverless_android.models;

public class CourseProgress {
    private String id;
    private boolean isLoading;

    public CourseProgress(String id, boolean isLoading) {
        this.id = id;
        this.isLoading = isLoading;
    }

    public String getId() {
        return id;
    }

    public boolean getIsLoading() {
        return isLoading;
    }
}
