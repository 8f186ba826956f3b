package com.garnorio.safeme_serverless_android.local_utils;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.s.b.r;

/**
 * Linear layout manager whose smooth scroller takes a fixed time per inch of distance.
 */
public class SpeedyLinearLayoutManager extends LinearLayoutManager {

    public SpeedyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    public SpeedyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(orientation, reverseLayout);
    }

    @Override
    public void U0(RecyclerView recyclerView, RecyclerView.x state, int position) {

        RecyclerView.w smoothScroller = new r(recyclerView.getContext()) {

            @Override
            public PointF a(int targetPosition) {
                return super.a(targetPosition);
            }

            @Override
            public float f(DisplayMetrics metrics) {
                // 100 ms per inch of scrolling
                return (float) 100 / metrics.densityDpi;
            }
        };

        smoothScroller.a = position;
        V0(smoothScroller);
    }
}
