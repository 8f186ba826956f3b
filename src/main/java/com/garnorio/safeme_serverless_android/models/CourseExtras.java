/*
 * Bundles a course's domain list, company and progress, keeping progress as a raw Gson
 * JsonElement. That element may be an object, array, primitive or JsonNull, so callers check its
 * kind before reading it.
 */
package com.garnorio.safeme_serverless_android.models;

import com.google.gson.JsonElement;

import java.util.List;

public class CourseExtras {
    private List<String> domains = null;
    private JsonElement progress;
    private Company company;

    /**
     * Parameter order is progress, company, domains, the reverse of the field order.
     */
    public CourseExtras(JsonElement progress, Company company, List<String> domains) {
        this.progress = progress;
        this.company = company;
        this.domains = domains;
    }

    public Company getCompany() {
        return company;
    }

    public List<String> getDomains() {
        return domains;
    }

    public JsonElement getProgress() {
        return progress;
    }

    public void setCompany(Company company) {
        this.company = company;
    }

    public void setDomains(List<String> domains) {
        this.domains = domains;
    }

    public void setProgress(JsonElement progress) {
        this.progress = progress;
    }
}
