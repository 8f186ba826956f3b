/*
 * Linear layout manager whose smooth scrolls run at a fixed time per pixel, set by a
 * LinearSmoothScroller built fresh for each smoothScrollToPosition call.
 */
package com.garnorio.safeme_serverless_android.local_utils;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class SpeedyLinearLayoutManager extends LinearLayoutManager {

    public SpeedyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    public SpeedyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {

        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Delegates unchanged, so scroll direction comes from the base scroller.
                return super.computeScrollVectorForPosition(targetPosition);
            }

            // The result is milliseconds per pixel: at 480 dpi, 100 / 480 is about 0.208, so a
            // 960-pixel scroll takes about 200 ms.
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics metrics) {
                // 100 ms per inch of scrolling
                return (float) 100 / metrics.densityDpi;
            }
        };

        // The target has to be set before starting, since the scroller moves toward that position.
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
