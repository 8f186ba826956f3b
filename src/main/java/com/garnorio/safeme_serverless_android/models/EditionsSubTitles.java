/*
 * Holds one subtitle string, an int selected and an array of option strings, all fixed at
 * construction.
 */
package com.garnorio.safeme_serverless_android.models;

public class EditionsSubTitles {
    private String subTitle;
    /**
     * Stored as given; nothing ties selected to the option array's length.
     */
    private int selected;
    private String[] option;

    public EditionsSubTitles(String subTitle, int selected, String[] option) {
        this.subTitle = subTitle;
        this.selected = selected;
        this.option = option;
    }

    /**
     * Returns the same array that was passed in, not a copy.
     */
    public String[] getOption() {
        return option;
    }

    public int getSelected() {
        return selected;
    }

    public String getSubTitle() {
        return subTitle;
    }
}
