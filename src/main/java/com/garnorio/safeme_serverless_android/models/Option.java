/*
 * Describes one answer choice: an id, its text, whether it is the answer, and whether the user
 * selected it. It is Serializable, so it can be serialized inside a Quiz's option list.
 */
package com.garnorio.safeme_serverless_android.models;

import java.io.Serializable;

public class Option implements Serializable {

    private String id;
    private String text;
    private boolean isAnswer;
    private boolean userSelected;

    /**
     * userSelected arrives as a Boolean but is stored into a primitive, so passing null throws
     * NullPointerException on unboxing.
     */
    public Option(String id, String text, boolean isAnswer, Boolean userSelected) {
        this.id = id;
        this.text = text;
        this.isAnswer = isAnswer;
        this.userSelected = userSelected;
    }

    public String getId() {
        return id;
    }

    /**
     * The getter keeps the Is from the field name: getIsAnswer rather than isAnswer.
     */
    public boolean getIsAnswer() {
        return isAnswer;
    }

    public String getText() {
        return text;
    }

    public boolean isUserSelected() {
        return userSelected;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsAnswer(boolean isAnswer) {
        this.isAnswer = isAnswer;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUserSelected(boolean userSelected) {
        this.userSelected = userSelected;
    }
}
