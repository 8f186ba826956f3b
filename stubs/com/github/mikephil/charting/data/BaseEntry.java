// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.BaseEntry: a y value and the
// object it carries.
package com.github.mikephil.charting.data;

public abstract class BaseEntry {
    private final float y;
    private final Object data;

    protected BaseEntry(float y, Object data) {
        this.y = y;
        this.data = data;
    }

    public float getY() {
        return y;
    }

    public Object getData() {
        return data;
    }
}
