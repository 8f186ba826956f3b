/*
 * Plain holder for one user record: a username, a list of UserAttribute entries, creation and
 * last-modified dates kept as unparsed strings, an enabled flag and a status string. The
 * constructor fills every field, and each getter or setter reads or replaces one field with no
 * checks, so any value, null included, is accepted.
 */
package com.garnorio.safeme_serverless_android.models;

import java.util.List;

public class User {

    private Boolean enabled;
    /**
     * The null initializer is always overwritten by the constructor, which keeps the passed list
     * by reference, so later changes by the caller show through getUserAttributes.
     */
    private List<UserAttribute> userAttributes = null;
    private String userCreateDate;
    private String userLastModifiedDate;
    private String userStatus;
    private String username;

    /**
     * Parameter order differs from field order: username comes first, enabled fifth and status
     * last.
     */
    public User(String username, List<UserAttribute> attributes, String createDate, String lastModifiedDate, Boolean enabled, String userStatus){
        this.username = username;
        this.userAttributes = attributes;
        this.userCreateDate = createDate;
        this.userLastModifiedDate = lastModifiedDate;
        this.enabled = enabled;
        this.userStatus = userStatus;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public List<UserAttribute> getUserAttributes() {
        return userAttributes;
    }

    public String getUserCreateDate() {
        return userCreateDate;
    }

    public String getUserLastModifiedDate() {
        return userLastModifiedDate;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public String getUsername() {
        return username;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setUserAttributes(List<UserAttribute> userAttributes) {
        this.userAttributes = userAttributes;
    }

    public void setUserCreateDate(String userCreateDate) {
        this.userCreateDate = userCreateDate;
    }

    public void setUserLastModifiedDate(String userLastModifiedDate) {
        this.userLastModifiedDate = userLastModifiedDate;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public void setUsername(String username) {
        this.username = username;
    }

}
