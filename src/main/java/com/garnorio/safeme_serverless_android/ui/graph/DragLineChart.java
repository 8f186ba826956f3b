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

import c.f.a.a.b.d_2;
import c.f.a.a.d.c_2;
import c.f.a.a.d.g_2;
import c.f.a.a.f.b_2;
import c.f.a.a.k.f_2;
import c.g.a.d.a_2;

import com.garnorio.safeme_serverless_android.models.ScoreItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Selection and drag callbacks cast the listener to DashboardFragment, so setDragLineChartEvent
 * must be given one before any touch reaches the chart.
 */
public class DragLineChart extends d_2 {

    /**
     * Static, so every instance shares one slop value, and each call to h() overwrites it.
     */
    public static int touchSlop;
    public float downY, downX;
    public ChartListener dragLineListener;
    public View label;
    public boolean dragActive;
    public int spareHeight;
    public int screenHeight;
    public int screenWidth;
    public int tabLayoutHeight;
    public boolean movedBeyondSlop = false;
    public RecyclerView recyclerView;
    public boolean touchActive = false;
    public GradientLineDataSet dataSet;
    public boolean dragging;

    public DragLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        new ArrayList<>();
    }

    @Override
    public void h() {
        super.h();
        setLongClickable(true);
        setClickable(true);

        touchSlop = (int) a_2.j(15f, getContext());

        screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        tabLayoutHeight = (int) getResources()
                .getDimension(com.garnorio.safeme_serverless_android.R.dimen.main_tablayout_height);
        // Height left once a square chart and the tab bar are taken out, e.g. 1920 - 1080 - 150 =
        // 690; it goes negative when the width exceeds the height.
        spareHeight = screenHeight - screenWidth - tabLayoutHeight;


        setTouchEnabled(true);
        // Built-in dragging stays off until setScores loads data; scaling and highlighting stay
        // off for good.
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
        getLegend().a = false;

        GraphRenderer customRenderer = new GraphRenderer(getContext(), this);
        setRenderer(customRenderer);
        setDrawGridBackground(false);

        //axis
        getXAxis().s = false;
        getXAxis().t = false;
        getXAxis().u = true;

        getAxisLeft().s = false;
        getAxisLeft().t = false;
        getAxisLeft().u = false;
        c.f.a.a.c.j_2.b_2 axisRight = c.f.a.a.c.j_2.b_2.OUTSIDE_CHART;
        getAxisLeft().I = axisRight;

        getAxisRight().s = false;
        getAxisRight().t = false;
        getAxisRight().u = false;
        getAxisRight().I = axisRight;

        c.f.a.a.c.i_2 axisBottom = getXAxis();
        axisBottom.E = true;

        axisBottom.q = 1f;
        axisBottom.r = true;
        axisBottom.r = true;
        axisBottom.d = b.i.c.b.h_2.a(getContext(), com.garnorio.safeme_serverless_android.R.font.poppins_regular);
        axisBottom.F = c.f.a.a.c.i_2.a_2.BOTTOM;

        axisBottom.f = a_2.a0(b.i.c.a_2.b(getContext(), com.garnorio.safeme_serverless_android.R.color.default_grey_text), 0f);
        axisBottom.e = f_2.d(14f);
        axisBottom.t = false;
        axisBottom.s = false;
        setOnLongClickListener(new ChartLongClickListener(this));
        setOnClickListener(new ExpandClickListener(this));
        setOnChartGestureListener(new ChartHolder(this));

        setOnChartValueSelectedListener(new c.f.a.a.i.d_2() {
            @Override
            public void a(c.f.a.a.d.f_2 e, b_2 h) {
                // Padding entries carry a plain Object or null rather than a ScoreItem, so
                // selecting one never changes the shown score.
                if (dragLineListener == null || e == null)
                    return;

                if (e.d != null && e.d instanceof ScoreItem) {
                    ScoreItem item = (ScoreItem) e.d;
                    ((DashboardFragment) dragLineListener).updateScore(item.getSafeMeScore());
                }
            }

            @Override
            public void b() {
            }
        });

        dataSet = new GradientLineDataSet(getContext());
        // The formatter keeps this dataSet instance, which is why setScores clears it instead of
        // replacing it.
        getXAxis().g = new DateAxisFormatter(this, dataSet);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float deltaX = downX - event.getX();
        float deltaY = downY - event.getY();
        float deltaDis = (float) Math.sqrt((deltaX * deltaX) + (deltaY * deltaY));
        // Computed before the switch, so on ACTION_DOWN it still measures from the previous
        // gesture's origin.
        movedBeyondSlop = a_2.j(deltaDis, getContext()) > touchSlop;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = event.getX();
                this.downY = event.getY();
                return super.onTouchEvent(event);

            case MotionEvent.ACTION_MOVE:

                // While a line drag is active, the chart's own move handling is skipped and the
                // touched entry drives the score.
                if (touchActive && dragActive) {

                    b_2 h = d(event.getX(), event.getY());
                    c_2 t = null;

                    if (h != null) {
                        t = ((c.f.a.a.d.a_2) d).e(h);
                    }

                    ((DashboardFragment) dragLineListener).setInterceptTouchDisabled(true);

                    if (dragLineListener == null || t == null)
                        return false;

                    if (t.d != null && t.d instanceof ScoreItem) {
                        g(d(event.getX(), event.getY()), false);
                        ScoreItem item = (ScoreItem) t.d;
                        ((DashboardFragment) dragLineListener).updateScore(item.getSafeMeScore());
                    }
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

    public void setScores(final List<ScoreItem> scores) {

        if (dataSet != null) {
            // Reuses the instance the axis formatter holds.
            dataSet.o.clear();
        } else {
            dataSet = new GradientLineDataSet(getContext());
        }
        final List<ScoreItem> items = scores;
        // Sorts the caller's list in place, since items is the same list.
        Collections.sort(items, DateComparator.INSTANCE);
        int start = 20;
        // leading empty entries before the first score
        for (int i = 0; i < start; i++) {
            dataSet.j0(new c.f.a.a.d.f_2(i, 0, new Object()));
        }
        for (int i = 0; i < items.size(); i++) {
            ScoreItem item = items.get(i);

            int pos = i + start;
            dataSet.j0(new c.f.a.a.d.f_2(pos, (float) item.getSafeMeScore(), item));
        }

        // trailing entries repeating the last value
        List entries = dataSet.o;
        // The list is never empty here because of the twenty placeholders; with no scores the last
        // entry is a zero placeholder.
        c.f.a.a.d.f_2 last = (c.f.a.a.d.f_2) entries.get(entries.size() - 1);
        for (int i = 0; i < 10; i++) {
            dataSet.j0(new c.f.a.a.d.f_2(dataSet.o.size() + i, last.a(), null));
        }

        g_2 dataSets = new g_2(dataSet);


        for (Object set : dataSets.i) ((c.f.a.a.g.b.d_2) set).L(9f);

        for (Object set : dataSets.i) ((c.f.a.a.g.b.d_2) set).Y(false);

        for (Object set : dataSets.i) ((c.f.a.a.g.b.d_2) set).a(true);

        setData(dataSets);
        setHighlightPerTapEnabled(false);
        setHighlightPerDragEnabled(false);
        setDragEnabled(true);
        setScaleEnabled(false);
        setScaleYEnabled(false);
        setDoubleTapToZoomEnabled(false);
        setPinchZoom(false);

        // At most 80 x units show at once; the rest is reached by dragging.
        setVisibleXRangeMaximum(80f);
        setExtraLeftOffset(-4f);
        setExtraTopOffset(60f);
        setExtraRightOffset(-4f);
        setExtraBottomOffset(29f);

        float paddingLeft = -(a_2.z(getContext()) / 4f);
        float paddingTop = a_2.j(60f, getContext());
        float paddingRight = -(a_2.z(getContext()) / 4f);
        float paddingBottom = a_2.j(29f, getContext());
        // custom view port offsets, applied after layout
        n0 = true;
        post(new c.f.a.a.b.a_2(this, paddingLeft, paddingTop, paddingRight, paddingBottom));

        // limit the x scale of the view port
        float axisRange = k.B;
        float minScale = axisRange / -4f;
        float maxScale = axisRange / 6f;
        c.f.a.a.k.g_2 viewPortHandler = this.v;
        // A zero range leaves the maximum scale unbounded instead of zero.
        float maxScaleX = maxScale == 0f ? Float.MAX_VALUE : maxScale;
        // The minimum scale is never set below 1.
        viewPortHandler.g = minScale < 1f ? 1f : minScale;
        viewPortHandler.h = maxScaleX;
        viewPortHandler.k(viewPortHandler.a, viewPortHandler.b);

        f(last.b(), 0);

        // move the view once the chart has its dimensions
        float targetX = ((g_2) getData()).d();
        c.f.a.a.k.g_2 jobViewPortHandler = this.v;
        c.f.a.a.k.e_2 transformer = this.g0;
        c.f.a.a.h.b_2 moveJob = (c.f.a.a.h.a_2) c.f.a.a.h.a_2.j.b();
        moveJob.e = jobViewPortHandler;
        moveJob.f = targetX;
        moveJob.g = 0f;
        moveJob.h = transformer;
        moveJob.i = this;
        c.f.a.a.k.g_2 currentViewPortHandler = this.v;
        // Only a viewport that already has both dimensions can take the move now; otherwise the
        // job is queued until it does.
        if (currentViewPortHandler.d > 0f && currentViewPortHandler.c > 0f) {
            post(moveJob);
        } else {
            G.add(moveJob);
        }
    }

    public void setLabel(View label) {
        this.label = label;
    }
}
