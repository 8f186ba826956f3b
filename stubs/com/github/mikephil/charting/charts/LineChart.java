// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.LineChart (the chart library is
// not served here): a plain view that draws the entries it is given, with its axes, highlight and
// marker. A drag moves the visible x range; nothing zooms.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

/**
 * Draws the given line data itself. prepare lays out the content rectangle and the transformer's
 * value-to-pixel mapping from the visible x window and the data's padded y range. Drawing, touch
 * look-ups and drags all go through prepare, and each highlight stores its pixel position for the
 * marker. Unlike the library's chart, the legend is never drawn, and the left and right axes share
 * one mapping.
 */
public class LineChart extends View {
    private LineData data;
    private XAxis xAxis;
    private YAxis axisLeft, axisRight;
    private Legend legend;
    private LineChartRenderer renderer;
    private final Transformer transformer = new Transformer();
    private final RectF contentRect = new RectF();
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private MarkerView marker;
    private OnChartGestureListener gestureListener;
    private OnChartValueSelectedListener selectionListener;
    private Highlight[] highlighted;
    private boolean touchEnabled = true, dragEnabled = true, highlightPerTap = true, highlightPerDrag = true;
    private boolean drawBorders, drawGridBackground;
    private float extraLeft, extraTop, extraRight, extraBottom;
    private boolean customViewPort;
    private final float[] viewPortOffsets = new float[4];
    /** The x span shown is the data's x range divided by scaleX, kept within its bounds. */
    private float scaleX = 1f, minScaleX = 1f, maxScaleX = Float.MAX_VALUE;
    private float lowestVisibleX, lastTouchX;
    private boolean dragging;

    public LineChart(Context context) {
        super(context);
        init();
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    protected void init() {
        xAxis = new XAxis();
        axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        legend = new Legend();
        renderer = new LineChartRenderer(this);
        setWillNotDraw(false);
    }

    public void setData(LineData data) {
        this.data = data;
        highlighted = null;
        lowestVisibleX = data == null ? 0f : data.getXMin();
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public LineData getLineData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    /** This stand-in draws no description. */
    public void setDescription(Description description) {
    }

    public void setRenderer(LineChartRenderer renderer) {
        this.renderer = renderer;
    }

    public LineChartRenderer getRenderer() {
        return renderer;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        this.gestureListener = listener;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.selectionListener = listener;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    /** This stand-in never zooms, so the four zoom switches change nothing. */
    public void setScaleEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        this.highlightPerTap = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        this.highlightPerDrag = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        this.drawBorders = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    /** Extra room around the content, in dp; unused once setViewPortOffsets has been called. */
    public void setExtraLeftOffset(float dp) {
        extraLeft = Utils.convertDpToPixel(dp);
    }

    public void setExtraTopOffset(float dp) {
        extraTop = Utils.convertDpToPixel(dp);
    }

    public void setExtraRightOffset(float dp) {
        extraRight = Utils.convertDpToPixel(dp);
    }

    public void setExtraBottomOffset(float dp) {
        extraBottom = Utils.convertDpToPixel(dp);
    }

    /** The content's distance from each edge of the view, in pixels (negative reaches past it). */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        customViewPort = true;
        viewPortOffsets[0] = left;
        viewPortOffsets[1] = top;
        viewPortOffsets[2] = right;
        viewPortOffsets[3] = bottom;
        invalidate();
    }

    private float xRange() {
        return data == null ? 0f : data.getXMax() - data.getXMin();
    }

    /** The widest x span shown at once. */
    public void setVisibleXRangeMaximum(float maxXRange) {
        minScaleX = Math.max(1f, xRange() / maxXRange);
        scaleX = Math.max(scaleX, minScaleX);
        invalidate();
    }

    /** Bounds for the x span from the current data's range; a bound giving a scale below 1 means no bound. */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        float maxScale = xRange() / maxXRange;
        minScaleX = Math.max(1f, xRange() / minXRange);
        maxScaleX = maxScale == 0f ? Float.MAX_VALUE : maxScale;
        scaleX = Math.max(minScaleX, Math.min(scaleX, maxScaleX));
        invalidate();
    }

    private float visibleXSpan() {
        float span = xRange() / scaleX;
        return span > 0f ? span : 1f;
    }

    public float getLowestVisibleX() {
        return lowestVisibleX;
    }

    /** Moves the left edge of the view to x, as far as the data reaches. */
    public void moveViewToX(float x) {
        lowestVisibleX = x;
        clampVisibleX();
        invalidate();
    }

    private void clampVisibleX() {
        if (data == null) return;
        float max = data.getXMax() - visibleXSpan();
        lowestVisibleX = Math.max(data.getXMin(), Math.min(lowestVisibleX, Math.max(max, data.getXMin())));
    }

    public RectF getContentRect() {
        return contentRect;
    }

    /**
     * Returns the single shared transformer whatever the axis, so entries on the right axis are
     * placed by the same y range as the left; the library keeps one transformer per axis.
     */
    public Transformer getTransformer(YAxis.AxisDependency axis) {
        return transformer;
    }

    /** Lays out the content rectangle and the value-to-pixel mapping for the current state. */
    private void prepare() {
        clampVisibleX();
        if (customViewPort) {
            contentRect.set(viewPortOffsets[0], viewPortOffsets[1],
                    getWidth() - viewPortOffsets[2], getHeight() - viewPortOffsets[3]);
        } else {
            float labels = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() ? xAxis.getTextSize() * 1.5f : 0f;
            boolean top = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
            contentRect.set(extraLeft + yLabelRoom(axisLeft), extraTop + (top ? labels : 0f),
                    getWidth() - extraRight - yLabelRoom(axisRight), getHeight() - extraBottom - (top ? 0f : labels));
        }
        float yMin = data.getYMin(), ySpan = data.getYMax() - yMin;
        float pad = ySpan > 0f ? ySpan * 0.1f : 1f;
        transformer.prepareMatrixValuePx(contentRect, lowestVisibleX, visibleXSpan(), yMin - pad, ySpan + 2 * pad);
    }

    /** The width that a y axis's labels drawn outside the chart take. */
    private float yLabelRoom(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled() || axis.getLabelPosition() != YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            return 0f;
        }
        styleText(axis);
        return Utils.convertDpToPixel(8f) + Math.max(
                axisPaint.measureText(axis.getValueFormatter().getFormattedValue(data.getYMin())),
                axisPaint.measureText(axis.getValueFormatter().getFormattedValue(data.getYMax())));
    }

    /** The entry nearest in x to the touched point, as a Highlight; null without data. */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (data == null) return null;
        prepare();
        float[] value = {x, y};
        transformer.pixelsToValue(value);
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        // Picks by x distance alone, in value units, so the touched y never chooses between data
        // sets, and on a tie the lower index wins; the library also weighs the distance on screen.
        for (int i = 0; i < data.getDataSets().size(); i++) {
            Entry e = data.getEntryForHighlight(new Highlight(value[0], value[1], i));
            if (e != null && Math.abs(e.getX() - value[0]) < bestDistance) {
                bestDistance = Math.abs(e.getX() - value[0]);
                best = new Highlight(e.getX(), e.getY(), i);
            }
        }
        return best;
    }

    /** Highlights the entry nearest x in the given data set, telling the selection listener. */
    public void highlightValue(float x, int dataSetIndex) {
        Entry e = data == null ? null : data.getEntryForHighlight(new Highlight(x, Float.NaN, dataSetIndex));
        highlightValue(e == null ? null : new Highlight(e.getX(), e.getY(), dataSetIndex), true);
    }

    /** Null clears the highlight. */
    public void highlightValue(Highlight highlight, boolean callListener) {
        Entry e = highlight == null || data == null ? null : data.getEntryForHighlight(highlight);
        highlighted = e == null ? null : new Highlight[]{highlight};
        if (callListener && selectionListener != null) {
            if (e == null) selectionListener.onNothingSelected();
            else selectionListener.onValueSelected(e, highlight);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        if (!touchEnabled || data == null) return handled;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dX = event.getX() - lastTouchX;
                if (dragEnabled && (dragging || Math.abs(dX) > ViewConfiguration.get(getContext()).getScaledTouchSlop())) {
                    dragging = true;
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                    prepare();
                    moveViewToX(lowestVisibleX - dX / contentRect.width() * visibleXSpan());
                    lastTouchX = event.getX();
                    if (gestureListener != null) gestureListener.onChartTranslate(event, dX, 0f);
                } else if (!dragEnabled && highlightPerDrag) {
                    highlightValue(getHighlightByTouchPoint(event.getX(), event.getY()), true);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Tapping the entry that is already highlighted selects it again and calls the
                // listener, whereas in the library that tap clears the highlight.
                if (!dragging && highlightPerTap) highlightValue(getHighlightByTouchPoint(event.getX(), event.getY()), true);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) return;
        prepare();
        if (drawGridBackground) {
            axisPaint.setStyle(Paint.Style.FILL);
            axisPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(contentRect, axisPaint);
        }
        drawXAxis(canvas);
        drawYAxis(canvas, axisLeft);
        drawYAxis(canvas, axisRight);
        int saved = canvas.save();
        canvas.clipRect(contentRect);
        renderer.drawData(canvas);
        if (highlighted != null) {
            for (Highlight h : highlighted) {
                float[] point = {h.getX(), h.getY()};
                transformer.pointValuesToPixel(point);
                h.setDraw(point[0], point[1]);
            }
            renderer.drawHighlighted(canvas, highlighted);
        }
        renderer.drawExtras(canvas);
        renderer.drawValues(canvas);
        canvas.restoreToCount(saved);
        if (drawBorders) {
            axisPaint.setStyle(Paint.Style.STROKE);
            axisPaint.setColor(Color.BLACK);
            canvas.drawRect(contentRect, axisPaint);
        }
        if (marker != null && highlighted != null) {
            for (Highlight h : highlighted) {
                marker.refreshContent(data.getEntryForHighlight(h), h);
                marker.draw(canvas, h.getDrawX(), h.getDrawY());
            }
        }
    }

    private void styleText(AxisBase axis) {
        axisPaint.setStyle(Paint.Style.FILL);
        axisPaint.setColor(axis.getTextColor());
        axisPaint.setTextSize(axis.getTextSize());
        axisPaint.setTypeface(axis.getTypeface());
    }

    /** Labels at each granularity step (about five steps when granularity is off), grid and axis line. */
    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) return;
        float span = visibleXSpan();
        // With granularity on, labels fall exactly one granularity apart, while the library treats
        // granularity only as the smallest gap between labels. With granularity off, a visible
        // span of 10 gives a step of 2, so there is a label at each multiple of 2 in view.
        float step = xAxis.isGranularityEnabled() ? xAxis.getGranularity() : Math.max(span / 5f, xAxis.getGranularity());
        if (step <= 0f) return;
        boolean top = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float lineY = top ? contentRect.top : contentRect.bottom;
        for (float x = (float) Math.ceil(lowestVisibleX / step) * step; x <= lowestVisibleX + span; x += step) {
            float[] p = {x, 0f};
            transformer.pointValuesToPixel(p);
            if (xAxis.isDrawGridLinesEnabled()) {
                axisPaint.setColor(Color.LTGRAY);
                canvas.drawLine(p[0], contentRect.top, p[0], contentRect.bottom, axisPaint);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                String label = xAxis.getValueFormatter().getFormattedValue(x);
                styleText(xAxis);
                float half = axisPaint.measureText(label) / 2f;
                // Any label is shifted to stay inside the view here, not only the first and last
                // as in the library.
                float center = xAxis.isAvoidFirstLastClippingEnabled()
                        ? Math.max(half, Math.min(p[0], getWidth() - half)) : p[0];
                float baseline = top ? lineY - axisPaint.getTextSize() * 0.3f : lineY + axisPaint.getTextSize() * 1.2f;
                canvas.drawText(label, center - half, baseline, axisPaint);
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            axisPaint.setColor(Color.GRAY);
            canvas.drawLine(contentRect.left, lineY, contentRect.right, lineY, axisPaint);
        }
    }

    /** Five labels over the value range, grid lines and the axis line on the axis's side. */
    private void drawYAxis(Canvas canvas, YAxis axis) {
        if (!axis.isEnabled()) return;
        boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        boolean outside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        float lineX = left ? contentRect.left : contentRect.right;
        float yMin = data.getYMin(), yMax = data.getYMax();
        // Always five evenly spaced labels from the data minimum to its maximum, where the library
        // picks rounded steps from its label count.
        for (int i = 0; i <= 4; i++) {
            float y = yMin + (yMax - yMin) * i / 4f;
            float[] p = {lowestVisibleX, y};
            transformer.pointValuesToPixel(p);
            if (axis.isDrawGridLinesEnabled()) {
                axisPaint.setColor(Color.LTGRAY);
                canvas.drawLine(contentRect.left, p[1], contentRect.right, p[1], axisPaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                String label = axis.getValueFormatter().getFormattedValue(y);
                styleText(axis);
                float width = axisPaint.measureText(label), gap = Utils.convertDpToPixel(4f);
                float x = left == outside ? lineX - gap - width : lineX + gap;
                canvas.drawText(label, x, p[1] + axisPaint.getTextSize() / 3f, axisPaint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            axisPaint.setColor(Color.GRAY);
            canvas.drawLine(lineX, contentRect.top, lineX, contentRect.bottom, axisPaint);
        }
    }
}
