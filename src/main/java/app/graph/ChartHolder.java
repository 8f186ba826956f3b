package app.graph;

import com.garnorio.safeme_serverless_android.ui.graph.DragLineChart;

/**
 * Holds the chart for a library callback interface and declares no methods of its own.
 */
public class ChartHolder implements c.f.a.a.i.c_2 {
    public final DragLineChart chart;

    public ChartHolder(DragLineChart dragLineChart) {
        this.chart = dragLineChart;
    }
}
