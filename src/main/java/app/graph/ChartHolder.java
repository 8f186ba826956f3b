/*
 * Keeps the chart it is built with; its body declares no gesture callbacks of its own.
 */
package app.graph;

import com.garnorio.safeme_serverless_android.ui.graph.DragLineChart;
import com.github.mikephil.charting.listener.OnChartGestureListener;

public class ChartHolder implements OnChartGestureListener {
    public final DragLineChart chart;

    public ChartHolder(DragLineChart dragLineChart) {
        this.chart = dragLineChart;
    }
}
