// Stand-in for MPAndroidChart's com.github.mikephil.charting.formatter.ValueFormatter: turns an
// axis or entry value into its label.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }
}
