/*
 * Drives two effects of the chart's expand and collapse from one animated fraction t. The x-axis
 * text takes the grey colour at alpha 1 - t through AnalyticsProvider.withAlpha, and the recycler
 * view's top margin becomes x * (1 - t). ExpandClickListener runs t from 1 to 0 when expanding, so
 * the labels fade in and the margin grows to x, and from 0 to 1 when collapsing.
 */
package app.graph;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import app.util.AnalyticsProvider;

import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.ui.graph.DragLineChart;
import com.github.mikephil.charting.components.ComponentBase;

import java.util.Objects;

public final class ChartLabelAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final DragLineChart chart;
    /**
     * The full top margin in pixels, reached when the fraction is 0.
     */
    public final float x;

    public ChartLabelAnimator(DragLineChart chart, float x) {
        this.chart = chart;
        this.x = x;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        Objects.requireNonNull(chart);
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        ComponentBase xAxis = chart.getXAxis();
        int a = ContextCompat.getColor(chart.getContext(), R.color.default_grey_text);
        // For example, t = 0.25 and x = 40 give an alpha factor of 0.75 and a margin of (int) (40
        // * 0.75) = 30.
        float f = 1.0f - floatValue;
        xAxis.setTextColor(AnalyticsProvider.withAlpha(a, f));
        // The cast requires the recycler view to sit in a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) chart.recyclerView.getLayoutParams();
        layoutParams.topMargin = (int) (x * f);
        chart.recyclerView.setLayoutParams(layoutParams);
    }
}
