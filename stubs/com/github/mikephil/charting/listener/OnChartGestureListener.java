// Stand-in for MPAndroidChart's com.github.mikephil.charting.listener.OnChartGestureListener: the
// one gesture this chart reports, a drag that moves the view (dX, dY in pixels).
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;

public interface OnChartGestureListener {
    default void onChartTranslate(MotionEvent me, float dX, float dY) {
    }
}
