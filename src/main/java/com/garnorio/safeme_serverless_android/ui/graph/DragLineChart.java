/*
 * A line chart of scores over time that the user can scrub with a finger to read each score. init
 * sets the chart up once (touch, axes, renderer, marker and listeners) and creates the data set.
 * setScores refills that data set with the sorted scores between padding entries and scrolls to
 * the newest one. While touchActive and dragActive are both set, onTouchEvent takes over move
 * events to highlight the point under the finger and pass its score to the listener. That listener
 * is cast to DashboardFragment here and in value selection, so it must be one.
 */
package com.garnorio.safeme_serverless_android.ui.graph;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.campaign.dashboard.DashboardFragment;
import app.graph.ChartHolder;
import app.graph.ChartListener;
import app.graph.ChartLongClickListener;
import app.graph.DateAxisFormatter;
import app.graph.DateComparator;
import app.graph.ExpandClickListener;
import app.graph.GradientLineDataSet;
import app.client.android.ui.graph.GraphRenderer;
import app.graph.OffsetChart;
import app.util.AnalyticsProvider;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import com.garnorio.safeme_serverless_android.models.ScoreItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DragLineChart extends LineChart {

    /**
     * Static, so every instance shares one slop value, and each call to init() overwrites it.
     */
    public static int touchSlop;
    /**
     * Position of the last ACTION_DOWN in view pixels, the point from which onTouchEvent measures
     * distance.
     */
    public float downY, downX;
    public ChartListener dragLineListener;
    public View label;
    /**
     * Together with touchActive, switches onTouchEvent from normal chart handling to scrubbing;
     * this class only reads both flags.
     */
    public boolean dragActive;
    /**
     * Height left once a square of screen width and the tab bar are taken from the screen height.
     */
    public int spareHeight;
    public int screenHeight;
    public int screenWidth;
    public int tabLayoutHeight;
    /**
     * Result of the slop test that onTouchEvent runs on every event; this class only writes it.
     */
    public boolean movedBeyondSlop = false;
    public RecyclerView recyclerView;
    public boolean touchActive = false;
    /**
     * The one data set the chart plots; created in init so the x-axis formatter can hold it, and
     * refilled in place by setScores.
     */
    public GradientLineDataSet dataSet;
    public boolean dragging;

    public DragLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        new ArrayList<>();
    }

    /**
     * MPAndroidChart's Chart constructor calls init, so this runs before this class's field
     * initializers. Fields with an initializer, such as movedBeyondSlop and touchActive, are set
     * back to false afterwards, while dataSet and the screen sizes keep what init gives them.
     */
    @Override
    protected void init() {
        super.init();
        setLongClickable(true);
        setClickable(true);

        touchSlop = (int) AnalyticsProvider.dpToPx(15f, getContext());

        screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        tabLayoutHeight = (int) getResources()
                .getDimension(com.garnorio.safeme_serverless_android.R.dimen.main_tablayout_height);
        // Example: a 1080 x 1920 screen with a 150 px tab bar gives 1920 - 1080 - 150 = 690 px.
        spareHeight = screenHeight - screenWidth - tabLayoutHeight;


        // Panning, zooming and tap or drag highlighting all start off; setScores turns panning
        // back on, and onTouchEvent does the highlighting while scrubbing.
        setTouchEnabled(true);
        setDragEnabled(false);
        setScaleEnabled(false);
        setScaleYEnabled(false);
        setDoubleTapToZoomEnabled(false);
        setPinchZoom(false);
        setHighlightPerTapEnabled(false);
        setHighlightPerDragEnabled(false);


        setMarker(new OffsetChart(getContext(), com.garnorio.safeme_serverless_android.R.layout.marker_view));

        setDrawBorders(false);

        setDescription(null);
        getLegend().setEnabled(false);

        GraphRenderer customRenderer = new GraphRenderer(getContext(), this);
        setRenderer(customRenderer);
        setDrawGridBackground(false);

        //axis
        getXAxis().setDrawGridLines(false);
        getXAxis().setDrawAxisLine(false);
        getXAxis().setDrawLabels(true);

        getAxisLeft().setDrawGridLines(false);
        getAxisLeft().setDrawAxisLine(false);
        getAxisLeft().setDrawLabels(false);
        YAxis.YAxisLabelPosition axisRight = YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        getAxisLeft().setPosition(axisRight);

        getAxisRight().setDrawGridLines(false);
        getAxisRight().setDrawAxisLine(false);
        getAxisRight().setDrawLabels(false);
        getAxisRight().setPosition(axisRight);

        XAxis axisBottom = getXAxis();
        axisBottom.setAvoidFirstLastClipping(true);

        axisBottom.setGranularity(1f);
        axisBottom.setGranularityEnabled(true);
        axisBottom.setGranularityEnabled(true);
        axisBottom.setTypeface(ResourcesCompat.getFont(getContext(), com.garnorio.safeme_serverless_android.R.font.poppins_regular));
        axisBottom.setPosition(XAxis.XAxisPosition.BOTTOM);

        axisBottom.setTextColor(AnalyticsProvider.withAlpha(ContextCompat.getColor(getContext(), com.garnorio.safeme_serverless_android.R.color.default_grey_text), 0f));
        axisBottom.setTextSize(14f);
        axisBottom.setDrawAxisLine(false);
        axisBottom.setDrawGridLines(false);
        setOnLongClickListener(new ChartLongClickListener(this));
        setOnClickListener(new ExpandClickListener(this));
        setOnChartGestureListener(new ChartHolder(this));

        // Padding entries carry a plain Object or null instead of a ScoreItem, so selecting them
        // changes nothing.
        setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                if (dragLineListener == null || e == null)
                    return;

                if (e.getData() != null && e.getData() instanceof ScoreItem) {
                    ScoreItem item = (ScoreItem) e.getData();
                    ((DashboardFragment) dragLineListener).updateScore(item.getSafeMeScore());
                }
            }

            @Override
            public void onNothingSelected() {
            }
        });

        // Created before any data arrives, so DateAxisFormatter and setScores work on this same
        // instance.
        dataSet = new GradientLineDataSet(getContext());
        getXAxis().setValueFormatter(new DateAxisFormatter(this, dataSet));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Straight-line distance from the down point, passed through dpToPx and then compared with
        // touchSlop; offsets of 3 and 4 give a distance of 5 before the conversion.
        float deltaX = downX - event.getX();
        float deltaY = downY - event.getY();
        float deltaDis = (float) Math.sqrt((deltaX * deltaX) + (deltaY * deltaY));
        movedBeyondSlop = AnalyticsProvider.dpToPx(deltaDis, getContext()) > touchSlop;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Recorded on every down so later events measure from this gesture's start; the
                // base chart still gets the down.
                this.downX = event.getX();
                this.downY = event.getY();
                return super.onTouchEvent(event);

            case MotionEvent.ACTION_MOVE:

                if (touchActive && dragActive) {

                    // Finds the entry nearest the finger; with no highlight or no entry there is
                    // nothing to show.
                    Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
                    Entry t = null;

                    if (h != null) {
                        t = getData().getEntryForHighlight(h);
                    }

                    ((DashboardFragment) dragLineListener).setInterceptTouchDisabled(true);

                    if (dragLineListener == null || t == null)
                        return false;

                    if (t.getData() != null && t.getData() instanceof ScoreItem) {
                        // Highlights without calling the value-selected listener, because the
                        // score is reported directly just below.
                        highlightValue(getHighlightByTouchPoint(event.getX(), event.getY()), false);
                        ScoreItem item = (ScoreItem) t.getData();
                        ((DashboardFragment) dragLineListener).updateScore(item.getSafeMeScore());
                    }
                    // Returning false keeps move events from the base chart, so the chart does not
                    // pan while the finger scrubs.
                    return false;
                }
                return super.onTouchEvent(event);


            default:
                ((DashboardFragment) dragLineListener).setInterceptTouchDisabled(false);
                return super.onTouchEvent(event);
        }
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setDragLineChartEvent(ChartListener listener) {
        this.dragLineListener = listener;
    }

    /**
     * Sorts the given list in place with DateComparator, so the caller's list order changes too.
     * Example with three scores: padding sits at x 0 to 19 with y 0, the scores at x 20, 21 and
     * 22, then ten copies of the last score at x 23 to 32. The score at x 22 is highlighted and
     * the view moves to x 32.
     */
    public void setScores(final List<ScoreItem> scores) {

        if (dataSet != null) {
            // Clearing keeps the same object, so the axis formatter still points at the data
            // shown.
            dataSet.clear();
        } else {
            dataSet = new GradientLineDataSet(getContext());
        }
        final List<ScoreItem> items = scores;
        Collections.sort(items, DateComparator.INSTANCE);
        int start = 20;
        // leading empty entries before the first score
        for (int i = 0; i < start; i++) {
            dataSet.addEntry(new Entry(i, 0, new Object()));
        }
        for (int i = 0; i < items.size(); i++) {
            ScoreItem item = items.get(i);

            int pos = i + start;
            dataSet.addEntry(new Entry(pos, (float) item.getSafeMeScore(), item));
        }

        // trailing entries repeating the last value
        List entries = dataSet.getEntries();
        // Read before the trailing entries are added, so this is the newest score, or the padding
        // entry at x 19 with y 0 when scores is empty.
        Entry last = (Entry) entries.get(entries.size() - 1);
        for (int i = 0; i < 10; i++) {
            // Null data, like the Object data of the leading padding, keeps these entries out of
            // score reporting.
            dataSet.addEntry(new Entry(last.getX() + 1 + i, last.getY(), null));
        }

        LineData dataSets = new LineData(dataSet);


        dataSets.setValueTextSize(9f);

        dataSets.setDrawValues(false);

        dataSets.setHighlightEnabled(true);

        setData(dataSets);
        setHighlightPerTapEnabled(false);
        setHighlightPerDragEnabled(false);
        setDragEnabled(true);
        setScaleEnabled(false);
        setScaleYEnabled(false);
        setDoubleTapToZoomEnabled(false);
        setPinchZoom(false);

        setVisibleXRangeMaximum(80f);
        setExtraLeftOffset(-4f);
        setExtraTopOffset(60f);
        setExtraRightOffset(-4f);
        setExtraBottomOffset(29f);

        // A negative offset of a quarter of the screen width on each side (270 px on a 1080 px
        // screen) lets the plotted area run past both edges of the view.
        float paddingLeft = -(AnalyticsProvider.getScreenWidth(getContext()) / 4f);
        float paddingTop = AnalyticsProvider.dpToPx(60f, getContext());
        float paddingRight = -(AnalyticsProvider.getScreenWidth(getContext()) / 4f);
        float paddingBottom = AnalyticsProvider.dpToPx(29f, getContext());
        // custom view port offsets, applied after layout
        setViewPortOffsets(paddingLeft, paddingTop, paddingRight, paddingBottom);

        // limit the x scale of the view port
        setVisibleXRange(-4f, 6f);

        // Highlights the newest score in data set 0; unlike the move highlighting, this call
        // notifies the value-selected listener, which updates the score.
        highlightValue(last.getX(), 0);

        // move the view to the last entry once the chart has its dimensions
        moveViewToX(getData().getXMax());
    }

    public void setLabel(View label) {
        this.label = label;
    }
}
