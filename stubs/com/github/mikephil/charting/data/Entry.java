// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.Entry: one point of a data set.
package com.github.mikephil.charting.data;

public class Entry extends BaseEntry {
    private final float x;

    public Entry(float x, float y, Object data) {
        super(y, data);
        this.x = x;
    }

    public float getX() {
        return x;
    }
}
