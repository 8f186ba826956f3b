/*
 * Holds one device's record: platform strings, the owner's name, email and uid, a status string, a
 * primary flag, three control counts, a float score and the uAt string. The all-arguments
 * constructor sets every field, and plain getters and setters then read or replace them one at a
 * time. No method validates, derives or combines values, so the object carries exactly what
 * callers put in.
 */
package com.garnorio.safeme_serverless_android.models;

public class Device {

    private String os;
    private String osVersion;
    private String model;
    private String name;
    private String email;
    private String uid;
    private String status;
    private boolean isPrimary;
    /**
     * The three control counts are stored independently, and nothing keeps passedControls plus
     * failedControls equal to totalControls, so a caller that needs that relation must set all
     * three together.
     */
    private int passedControls;
    private int failedControls;
    private int totalControls;
    private float score;
    private String uAt;


    /**
     * Arguments map one to one onto fields in declaration order, with no null checks, so a missing
     * string stays null and its getter later returns null.
     */
    public Device(String os, String osVersion, String model, String name, String email, String uid, String status, boolean isPrimary, int passedControls, int failedControls, int totalControls, float score, String uAt) {
        this.os = os;
        this.osVersion = osVersion;
        this.model = model;
        this.name = name;
        this.email = email;
        this.uid = uid;
        this.status = status;
        this.isPrimary = isPrimary;
        this.passedControls = passedControls;
        this.failedControls = failedControls;
        this.totalControls = totalControls;
        this.score = score;
        this.uAt = uAt;
    }

    public String getEmail() {
        return email;
    }

    public int getFailedControls() {
        return failedControls;
    }

    public String getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    public String getOs() {
        return os;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public int getPassedControls() {
        return passedControls;
    }

    public float getScore() {
        return score;
    }

    public String getStatus() {
        return status;
    }

    public int getTotalControls() {
        return totalControls;
    }

    public String getUid() {
        return uid;
    }

    public String getuAt() {
        return uAt;
    }

    /**
     * The boolean is read through isPrimary() and written through setPrimary(boolean), not a
     * get/set pair.
     */
    public boolean isPrimary() {
        return isPrimary;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFailedControls(int failedControls) {
        this.failedControls = failedControls;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPassedControls(int passedControls) {
        this.passedControls = passedControls;
    }

    public void setPrimary(boolean primary) {
        isPrimary = primary;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotalControls(int totalControls) {
        this.totalControls = totalControls;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setuAt(String uAt) {
        this.uAt = uAt;
    }
}
