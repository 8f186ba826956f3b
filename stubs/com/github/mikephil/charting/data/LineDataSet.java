// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.LineDataSet: the entries of one
// line and how it is drawn.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class LineDataSet implements ILineDataSet {
    public enum Mode { LINEAR, CUBIC_BEZIER }

    private final List<Entry> entries;
    private Mode mode = Mode.LINEAR;
    private Drawable fillDrawable;
    private float lineWidth = Utils.convertDpToPixel(1f);
    private float valueTextSize = Utils.convertDpToPixel(9f);
    private boolean drawFilled, drawCircles = true, drawValues = true, highlightEnabled = true;
    private boolean verticalHighlight = true, horizontalHighlight = true;

    /** The list is kept, not copied. */
    public LineDataSet(List<Entry> entries, String label) {
        // The label is dropped, unlike MPAndroidChart, which keeps it as the set's label.
        this.entries = entries;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public void addEntry(Entry entry) {
        entries.add(entry);
    }

    public void clear() {
        entries.clear();
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public Entry getEntryForIndex(int index) {
        return entries.get(index);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    @Override
    public Mode getMode() {
        return mode;
    }

    public void setFillDrawable(Drawable drawable) {
        this.fillDrawable = drawable;
    }

    @Override
    public Drawable getFillDrawable() {
        return fillDrawable;
    }

    /** In dp. */
    public void setLineWidth(float width) {
        // No limit here, unlike MPAndroidChart, which clamps the width to 0–10 dp before
        // converting it.
        this.lineWidth = Utils.convertDpToPixel(width);
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    @Override
    public void setDrawFilled(boolean enabled) {
        this.drawFilled = enabled;
    }

    @Override
    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    public void setDrawCircles(boolean enabled) {
        this.drawCircles = enabled;
    }

    @Override
    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    public void setDrawVerticalHighlightIndicator(boolean enabled) {
        this.verticalHighlight = enabled;
    }

    @Override
    public boolean isVerticalHighlightIndicatorEnabled() {
        return verticalHighlight;
    }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
        this.horizontalHighlight = enabled;
    }

    @Override
    public boolean isHorizontalHighlightIndicatorEnabled() {
        return horizontalHighlight;
    }

    /** In dp. */
    @Override
    public void setValueTextSize(float size) {
        this.valueTextSize = Utils.convertDpToPixel(size);
    }

    @Override
    public float getValueTextSize() {
        return valueTextSize;
    }

    @Override
    public void setDrawValues(boolean enabled) {
        this.drawValues = enabled;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    @Override
    public void setHighlightEnabled(boolean enabled) {
        this.highlightEnabled = enabled;
    }

    @Override
    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    @Override
    public int getColor() {
        // Always this color, with no setter, unlike MPAndroidChart, which starts with the same
        // color but lets setColor change it.
        return Color.rgb(140, 234, 255);
    }
}
