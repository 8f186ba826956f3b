/*
 * Applies each frame of an integer animation as the chart's layout height, so an animator from the
 * measured height to a target height resizes the chart step by step.
 */
package app.graph;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.garnorio.safeme_serverless_android.ui.graph.DragLineChart;

import java.util.Objects;

public final class ChartHeightUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final DragLineChart chart;

    public ChartHeightUpdater(DragLineChart chart) {
        this.chart = chart;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        Objects.requireNonNull(chart);
        // The animator must be built with ofInt, because the value is cast to Integer.
        int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        ViewGroup.LayoutParams layoutParams = chart.getLayoutParams();
        layoutParams.height = intValue;
        chart.setLayoutParams(layoutParams);
    }
}
