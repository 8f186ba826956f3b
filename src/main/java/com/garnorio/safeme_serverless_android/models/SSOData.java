/*
 * Serializable holder of one ssoURL string. The field is public, so it can be read or written
 * directly as well as through the getter and setter.
 */
package com.garnorio.safeme_serverless_android.models;

import java.io.Serializable;

public class SSOData implements Serializable {
    public String ssoURL;

    public SSOData(String ssoURL) {
        this.ssoURL = ssoURL;
    }

    public String getSsoURL() {
        return ssoURL;
    }

    public void setSsoURL(String ssoURL) {
        this.ssoURL = ssoURL;
    }
}
