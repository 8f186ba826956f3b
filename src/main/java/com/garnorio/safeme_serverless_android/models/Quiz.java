/*
 * Describes one question: id, text, position, a list of Option and a multiple flag. It is
 * Serializable, and because Option is also Serializable the whole object, options included, can go
 * through java.io serialization if the List implementation passed in is itself serializable.
 */
package com.garnorio.safeme_serverless_android.models;

import java.io.Serializable;
import java.util.List;

public class Quiz implements Serializable {

    private String id;
    private String text;
    private Integer position;
    /**
     * The null initializer is always overwritten by the constructor, so the list is null only when
     * a caller passes null.
     */
    private List<Option> options = null;
    /**
     * Read through getMultiple, but no setter exists, so the flag is fixed at construction.
     */
    private boolean multiple;

    /**
     * The options list is stored by reference, so changes made through getOptions or by the caller
     * show in this object.
     */
    public Quiz(String id, String text, Integer position, List<Option> options, boolean multiple) {
        this.id = id;
        this.text = text;
        this.position = position;
        this.options = options;
        this.multiple = multiple;
    }

    public String getId() {
        return id;
    }

    public boolean getMultiple() {
        return multiple;
    }

    public List<Option> getOptions() {
        return options;
    }

    public Integer getPosition() {
        return position;
    }

    public String getText() {
        return text;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOptions(List<Option> options) {
        this.options = options;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public void setText(String text) {
        this.text = text;
    }

}
