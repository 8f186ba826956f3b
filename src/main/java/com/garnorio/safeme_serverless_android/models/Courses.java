/*
 * Holds one course's id, position, title, status, level, quiz list and question counts. Position
 * and both counts are Strings, so ordering or score math needs parsing first. No field is
 * computed; each holds what the constructor or a setter last gave.
 */
package com.garnorio.safeme_serverless_android.models;

import java.io.Serializable;
import java.util.List;

public class Courses implements Serializable {
    private String id;
    private String position;
    private String title;
    private String status;
    private String level;
    /**
     * The list reference is stored as given, so later changes to the caller's list show up here.
     */
    private List<Quiz> quiz;
    /**
     * Both totalQs and correctQs are stored separately; no ratio or check between them is made
     * here.
     */
    private String totalQs;
    private String correctQs;

    /**
     * Every argument except the quiz list is a String, so swapped positions still compile.
     */
    public Courses(String id, String position, String title, String status, String level, List<Quiz> quiz, String totalQs, String correctQs) {
        this.id = id;
        this.position = position;
        this.title = title;
        this.status = status;
        this.level = level;
        this.quiz = quiz;
        this.totalQs = totalQs;
        this.correctQs = correctQs;
    }


    public String getCorrectQs() {
        return correctQs;
    }

    public String getId() {
        return id;
    }

    public String getLevel() {
        return level;
    }

    public String getPosition() {
        return position;
    }

    public List<Quiz> getQuiz() {
        return quiz;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getTotalQs() {
        return totalQs;
    }


    public void setCorrectQs(String correctQs) {
        this.correctQs = correctQs;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setQuiz(List<Quiz> quiz) {
        this.quiz = quiz;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalQs(String totalQs) {
        this.totalQs = totalQs;
    }
}
