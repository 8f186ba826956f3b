/*
 * Plain data for one EditionAdapter row: title, subtitle and the column value texts.
 */
package app.campaign.ui;

public class EditionRow {
    public String[] values;
    public String title, subtitle;

    public EditionRow(String[] values, String title, String subtitle) {
        this.values = values;
        this.title = title;
        this.subtitle = subtitle;
    }
}
