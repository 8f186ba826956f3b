/*
 * Pairs a name with a string value; both are set by the constructor, and with no setters they are
 * only read afterwards.
 */
package com.garnorio.safeme_serverless_android.models;

public class UserAttribute {
    private String name;
    private String value;

    public UserAttribute(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
