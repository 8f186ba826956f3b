/*
 * Wraps the reply listing courses: a numeric code, a message, and the list of Courses entries in
 * data, all set by the constructor and only read afterwards.
 */
package com.garnorio.safeme_serverless_android.models;

import java.util.List;

public class CoursesResponse {
    private int code;
    private String message;
    private List<Courses> data;

    public CoursesResponse(int code, String message, List<Courses> data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public List<Courses> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
