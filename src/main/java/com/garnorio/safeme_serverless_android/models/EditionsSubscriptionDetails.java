/*
 * Groups a title with its list of EditionsSubTitles; instances sit inside EditionsData and are
 * fixed once built.
 */
package com.garnorio.safeme_serverless_android.models;

import java.util.List;

public class EditionsSubscriptionDetails {
    private List<EditionsSubTitles> subTitles;
    private String title;

    /**
     * Takes the list first and the title second.
     */
    public EditionsSubscriptionDetails(List<EditionsSubTitles> subTitles, String title) {
        this.subTitles = subTitles;
        this.title = title;
    }

    public List<EditionsSubTitles> getSubTitles() {
        return subTitles;
    }

    public String getTitle() {
        return title;
    }
}
