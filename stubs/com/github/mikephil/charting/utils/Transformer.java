// Stand-in for MPAndroidChart's com.github.mikephil.charting.utils.Transformer: maps chart values
// (x to the right, y upwards) onto the chart's content rectangle in pixels, and back.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class Transformer {
    private final RectF content = new RectF();
    private float xMin, xSpan = 1f, yMin, ySpan = 1f;

    /** The visible values: x from xMin over xSpan, y from yMin over ySpan. */
    public void prepareMatrixValuePx(RectF content, float xMin, float xSpan, float yMin, float ySpan) {
        this.content.set(content);
        this.xMin = xMin;
        this.xSpan = xSpan;
        this.yMin = yMin;
        this.ySpan = ySpan;
    }

    /** In place: x, y value pairs become pixel pairs. */
    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = content.left + (pts[i] - xMin) / xSpan * content.width();
            pts[i + 1] = content.bottom - (pts[i + 1] - yMin) / ySpan * content.height();
        }
    }

    /** In place: pixel pairs become x, y value pairs. */
    public void pixelsToValue(float[] pixels) {
        for (int i = 0; i + 1 < pixels.length; i += 2) {
            pixels[i] = xMin + (pixels[i] - content.left) / content.width() * xSpan;
            pixels[i + 1] = yMin + (content.bottom - pixels[i + 1]) / content.height() * ySpan;
        }
    }
}
