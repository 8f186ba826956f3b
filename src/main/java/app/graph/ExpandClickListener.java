/*
 * Handles a tap that was neither a drag nor a move past the slop. touchActive holds the expanded
 * state. The listener animates the height through ChartHeightUpdater, keeps the chart disabled
 * during that through ChartAnimatorListener, and fades the labels and shifts the list through
 * ChartLabelAnimator. It then switches the gradient fill and flips touchActive. Every tap clears
 * the drag and slop flags afterwards, so the next gesture starts fresh.
 */
package app.graph;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;

import app.client.android.ui.graph.GraphRenderer;
import app.util.AnalyticsProvider;

import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.ui.graph.DragLineChart;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public final class ExpandClickListener implements View.OnClickListener {
    public final DragLineChart chart;

    public ExpandClickListener(DragLineChart chart) {
        this.chart = chart;
    }

    @Override
    public final void onClick(View view) {
        // Toggles the chart between its collapsed and expanded height
        if (!chart.dragActive && !chart.movedBeyondSlop) {
            // z is the new expanded state; it is passed on only if the renderer is a
            // GraphRenderer.
            boolean z = !chart.touchActive;
            if (chart.getRenderer() != null && chart.getRenderer() instanceof GraphRenderer) {
                ((GraphRenderer) chart.getRenderer()).expanded = z;
            }
            chart.invalidate();
            int measuredHeight = chart.getMeasuredHeight();
            // The target height is the collapse dimension when the chart is expanded now,
            // otherwise the chart's spareHeight.
            int spareHeight = chart.touchActive ? (int) chart.getResources().getDimension(R.dimen.line_chart_height_collapse) : chart.spareHeight;
            ValueAnimator ofInt = ValueAnimator.ofInt(new int[]{measuredHeight, spareHeight});
            ofInt.setDuration(200L);
            ofInt.addUpdateListener(new ChartHeightUpdater(chart));
            ofInt.addListener(new ChartAnimatorListener(chart));
            ofInt.start();
            boolean z2 = !chart.touchActive;
            float dimension = chart.getResources().getDimension(R.dimen.line_chart_margin);
            // Expanding runs the fraction from 1 to 0 and collapsing from 0 to 1, both over the
            // same 200 ms as the height.
            ValueAnimator ofFloat = ValueAnimator.ofFloat(new float[]{z2 ? 1.0f : 0.0f, z2 ? 0.0f : 1.0f});
            ofFloat.setDuration(200L);
            ofFloat.addUpdateListener(new ChartLabelAnimator(chart, dimension));
            ofFloat.start();
            chart.getLineData().getDataSets().get(0).setDrawFilled(!chart.touchActive);
            if (chart.touchActive) {
                IDataSet dataSet = chart.getData().getDataSets().get(0);
                // When collapsing, highlights the 11th entry from the end; for example, 30 entries
                // give index 19. The index needs at least 11 entries.
                chart.highlightValue(dataSet.getEntryForIndex((dataSet.getEntryCount() - 10) - 1).getX(), 0);
                chart.label.setVisibility(View.GONE);
            } else {
                chart.label.setVisibility(View.VISIBLE);
                // Only expansion is logged, as the expand_score_history analytics event.
                AnalyticsProvider.getAnalytics(chart.getContext()).logEvent("expand_score_history", new Bundle());
            }
            // The flip comes last, so every step above reads the state from before the tap.
            chart.touchActive ^= true;
        }
        chart.dragActive = false;
        chart.movedBeyondSlop = false;
    }
}
