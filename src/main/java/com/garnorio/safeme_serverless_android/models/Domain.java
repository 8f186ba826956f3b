/*
 * Holds one domain name, set by the constructor and only read afterwards.
 */
package com.garnorio.safeme_serverless_android.models;

public class Domain {
    private String name;

    public Domain(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
