package com.garnorio.safeme_serverless_android.models;

import java.io.Serializable;
import java.util.List;

/**
 * One course module. The quiz options come without their isAnswer flags; the posted answers are
 * scored by the server.
 */
public class CourseDetails implements Serializable {
    private String id;
    private String title;
    private String description;
    private String videoId;
    private List<Quiz> quiz;

    public CourseDetails(String id, String title, List<Quiz> quiz) {
        this.id = id;
        this.title = title;
        this.quiz = quiz;
    }

    public String getId() {
        return id;
    }

    public List<Quiz> getQuiz() {
        return quiz;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getVideoId() {
        return videoId;
    }
}
