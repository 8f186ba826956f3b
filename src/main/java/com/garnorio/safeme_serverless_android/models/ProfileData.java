/*
 * Holds the user's profile fields as strings, plus a list of secondary emails. Only name, phone,
 * gender, birth date and profile image have setters, so those are the fields a caller can change
 * before posting. Email, location, department, designation and secondary emails can only be read
 * here.
 */
package com.garnorio.safeme_serverless_android.models;

import java.util.List;

/**
 * The user's profile as the server sends it, and the body the profile update posts. Blank values
 * are "" or the literal "null", never absent, so the readers compare without null checks.
 */
public class ProfileData {
    private String name;
    private String email;
    private String phone;
    private String gender;
    private String birthDate;
    private String profileImage;
    private String cmpLocation;
    private String department;
    private String designation;
    /**
     * The only non-string field; it has a getter but no setter, so this class never replaces the
     * list.
     */
    private List<String> secondaryEmail;

    /**
     * The empty constructor lets a body be created blank and filled through the setters, leaving
     * unset fields null.
     */
    public ProfileData() {
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getCmpLocation() {
        return cmpLocation;
    }

    public String getDepartment() {
        return department;
    }

    public String getDesignation() {
        return designation;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public List<String> getSecondaryEmail() {
        return secondaryEmail;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }
}
