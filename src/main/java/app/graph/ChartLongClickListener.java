/*
 * On a long press, while the finger is still down and has not moved past the slop, marks a drag as
 * active and highlights the value under the original down point.
 */
package app.graph;

import android.view.View;

import com.garnorio.safeme_serverless_android.ui.graph.DragLineChart;

public final class ChartLongClickListener implements View.OnLongClickListener {
    public final DragLineChart chart;

    public ChartLongClickListener(DragLineChart chart) {
        this.chart = chart;
    }

    @Override
    public final boolean onLongClick(View view) {
        if (!chart.movedBeyondSlop && chart.touchActive) {
            chart.dragActive = true;
            chart.highlightValue(chart.getHighlightByTouchPoint(chart.downX, chart.downY), false);
        }
        // Returning false leaves the long click unconsumed.
        return false;
    }
}
