/*
 * Wraps the reply for one course module: a numeric code, a message, and a single CourseDetails in
 * data, which may be null when nothing came back.
 */
package com.garnorio.safeme_serverless_android.models;

public class CourseDetailsResponse {
    private int code;
    private String message;
    private CourseDetails data;

    public CourseDetailsResponse(int code, String message, CourseDetails data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public CourseDetails getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
