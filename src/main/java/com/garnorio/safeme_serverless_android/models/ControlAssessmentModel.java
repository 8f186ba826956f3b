/*
 * Mutable holder for one control's status, current setting, description, name, title, remedy
 * steps, scores, identifier, icon and an Intent. It has no constructor, so every field starts null
 * or zero until its setter runs.
 */
package com.garnorio.safeme_serverless_android.models;

import android.content.Intent;

import java.io.Serializable;

public class ControlAssessmentModel implements Serializable {
    private String status;
    private String currentSetting;
    private String description;
    private String name;
    private String title;
    /**
     * The getter and setter pass this array by reference, so edits to the returned array change
     * the model.
     */
    private String[] remedy;
    /**
     * Both quality and ccss are doubles set from outside; nothing here computes or bounds them.
     */
    private double quality;
    /**
     * Transient, so Java serialization skips it and it comes back null after the object is
     * serialized and read back.
     */
    private transient Intent intent;
    private double ccss;
    private int identifier;
    private int icon;

    public double getCcss() {
        return ccss;
    }

    public String getCurrentSetting() {
        return currentSetting;
    }

    public String getDescription() {
        return description;
    }

    public int getIcon() {
        return icon;
    }

    public int getIdentifier() {
        return identifier;
    }

    public Intent getIntent() {
        return intent;
    }

    public String getName() {
        return name;
    }

    public double getQuality() {
        return quality;
    }

    public String[] getRemedy() {
        return remedy;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setCcss(double ccss) {
        this.ccss = ccss;
    }

    public void setCurrentSetting(String currentSetting) {
        this.currentSetting = currentSetting;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setIdentifier(int identifier) {
        this.identifier = identifier;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQuality(double quality) {
        this.quality = quality;
    }

    public void setRemedy(String[] remedy) {
        this.remedy = remedy;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
