// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.LineData: the data sets of a
// line chart and their bounds.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LineData {
    private final List<ILineDataSet> dataSets;

    public LineData(ILineDataSet... dataSets) {
        this.dataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    public List<ILineDataSet> getDataSets() {
        return dataSets;
    }

    public float getXMin() {
        return bound(true, false);
    }

    public float getXMax() {
        return bound(true, true);
    }

    public float getYMin() {
        return bound(false, false);
    }

    public float getYMax() {
        return bound(false, true);
    }

    /** The least or greatest x or y over all entries; 0 when there are none. */
    private float bound(boolean x, boolean max) {
        // Worked out afresh on each call, unlike MPAndroidChart's LineData, which caches its
        // bounds until notifyDataChanged() is called.
        float result = max ? -Float.MAX_VALUE : Float.MAX_VALUE;
        boolean any = false;
        for (ILineDataSet set : dataSets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float v = x ? e.getX() : e.getY();
                result = max ? Math.max(result, v) : Math.min(result, v);
                any = true;
            }
        }
        return any ? result : 0f;
    }

    /** The entry of the highlight's data set whose x is nearest the highlight's x. */
    public Entry getEntryForHighlight(Highlight highlight) {
        if (highlight.getDataSetIndex() < 0 || highlight.getDataSetIndex() >= dataSets.size()) return null;
        ILineDataSet set = dataSets.get(highlight.getDataSetIndex());
        Entry nearest = null;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            // The nearest x wins and y is ignored, unlike MPAndroidChart, which needs an entry at
            // exactly that x with a matching y, else null.
            if (nearest == null || Math.abs(e.getX() - highlight.getX()) < Math.abs(nearest.getX() - highlight.getX())) {
                nearest = e;
            }
        }
        return nearest;
    }

    public void setValueTextSize(float size) {
        for (ILineDataSet set : dataSets) set.setValueTextSize(size);
    }

    public void setDrawValues(boolean enabled) {
        for (ILineDataSet set : dataSets) set.setDrawValues(enabled);
    }

    public void setHighlightEnabled(boolean enabled) {
        for (ILineDataSet set : dataSets) set.setHighlightEnabled(enabled);
    }
}
