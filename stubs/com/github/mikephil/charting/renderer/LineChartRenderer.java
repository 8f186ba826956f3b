// Stand-in for MPAndroidChart's com.github.mikephil.charting.renderer.LineChartRenderer: draws a
// line chart's data sets on a Canvas. Subclasses change the look by overriding the draw methods.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

public class LineChartRenderer {
    protected final LineChart mChart;
    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueFormatter valueFormatter = new ValueFormatter() {
    };

    public LineChartRenderer(LineChart chart) {
        this.mChart = chart;
        mHighlightPaint.setStyle(Paint.Style.STROKE);
        mHighlightPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        mValuePaint.setTextAlign(Paint.Align.CENTER);
    }

    /** The data set's entries as pixel pairs x0, y0, x1, y1, ... */
    protected float[] toPixels(ILineDataSet set) {
        float[] points = new float[set.getEntryCount() * 2];
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            points[2 * i] = e.getX();
            points[2 * i + 1] = e.getY();
        }
        // Always the left axis's transformer, whatever the set, unlike MPAndroidChart, which uses
        // each set's own axis dependency.
        mChart.getTransformer(YAxis.AxisDependency.LEFT).pointValuesToPixel(points);
        return points;
    }

    /** Each data set's line, and its fill when on. */
    public void drawData(Canvas c) {
        RectF content = mChart.getContentRect();
        for (ILineDataSet set : mChart.getLineData().getDataSets()) {
            if (set.getEntryCount() == 0) continue;
            float[] p = toPixels(set);
            Path line = new Path();
            line.moveTo(p[0], p[1]);
            for (int i = 2; i < p.length; i += 2) {
                if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                    float midX = (p[i - 2] + p[i]) / 2f;
                    // Both control points sit at the x midpoint, unlike MPAndroidChart, which
                    // places them from neighbouring points scaled by the set's cubic intensity.
                    line.cubicTo(midX, p[i - 1], midX, p[i + 1], p[i], p[i + 1]);
                } else {
                    line.lineTo(p[i], p[i + 1]);
                }
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                fill.lineTo(p[p.length - 2], content.bottom);
                fill.lineTo(p[0], content.bottom);
                fill.close();
                Drawable drawable = set.getFillDrawable();
                int saved = c.save();
                c.clipPath(fill);
                if (drawable != null) {
                    drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                    drawable.draw(c);
                } else {
                    c.drawColor((set.getColor() & 0x00ffffff) | 0x55000000);
                }
                c.restoreToCount(saved);
            }
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setColor(set.getColor());
            mRenderPaint.setStrokeWidth(set.getLineWidth());
            c.drawPath(line, mRenderPaint);
        }
    }

    /** Lines through each highlight's point (getDrawX/getDrawY), as its data set asks. */
    public void drawHighlighted(Canvas c, Highlight[] highlights) {
        RectF content = mChart.getContentRect();
        for (Highlight h : highlights) {
            ILineDataSet set = mChart.getLineData().getDataSets().get(h.getDataSetIndex());
            if (!set.isHighlightEnabled()) continue;
            // The set's line color and a fixed 1 dp width, unlike MPAndroidChart, which uses the
            // set's own highlight color and line width.
            mHighlightPaint.setColor(set.getColor());
            if (set.isVerticalHighlightIndicatorEnabled()) {
                // Reads the draw position as stored, unlike MPAndroidChart's renderer, which works
                // it out from the entry and stores it with setDraw.
                c.drawLine(h.getDrawX(), content.top, h.getDrawX(), content.bottom, mHighlightPaint);
            }
            if (set.isHorizontalHighlightIndicatorEnabled()) {
                c.drawLine(content.left, h.getDrawY(), content.right, h.getDrawY(), mHighlightPaint);
            }
        }
    }

    /** A dot on each entry of the data sets that draw circles. */
    public void drawExtras(Canvas c) {
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (ILineDataSet set : mChart.getLineData().getDataSets()) {
            if (!set.isDrawCirclesEnabled()) continue;
            mRenderPaint.setColor(set.getColor());
            float[] p = toPixels(set);
            for (int i = 0; i < p.length; i += 2) c.drawCircle(p[i], p[i + 1], Utils.convertDpToPixel(4f), mRenderPaint);
        }
    }

    /** Each entry's y value above its point, for the data sets that draw values. */
    public void drawValues(Canvas c) {
        for (ILineDataSet set : mChart.getLineData().getDataSets()) {
            if (!set.isDrawValuesEnabled()) continue;
            mValuePaint.setColor(set.getColor());
            mValuePaint.setTextSize(set.getValueTextSize());
            float[] p = toPixels(set);
            for (int i = 0; i < p.length; i += 2) {
                // One shared default formatter for every set, unlike MPAndroidChart, which formats
                // with each set's own value formatter.
                String text = valueFormatter.getFormattedValue(set.getEntryForIndex(i / 2).getY());
                c.drawText(text, p[i], p[i + 1] - Utils.convertDpToPixel(5f), mValuePaint);
            }
        }
    }
}
