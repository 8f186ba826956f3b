/*
 * Disables the chart while an animation runs. onAnimationStart turns it off, and either
 * onAnimationEnd or onAnimationCancel turns it back on; repeats change nothing.
 */
package app.graph;

import android.animation.Animator;

import com.garnorio.safeme_serverless_android.ui.graph.DragLineChart;

public class ChartAnimatorListener implements Animator.AnimatorListener {
    public final DragLineChart chart;

    public ChartAnimatorListener(DragLineChart dragLineChart) {
        this.chart = dragLineChart;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Cancel also re-enables the chart, so an interrupted animation cannot leave it disabled.
        this.chart.setEnabled(true);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.chart.setEnabled(true);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.chart.setEnabled(false);
    }
}
