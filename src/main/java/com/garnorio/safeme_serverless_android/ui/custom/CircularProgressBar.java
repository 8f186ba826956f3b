/*
 * Draws a progress ring: a full grey track circle, with an accent arc over it that starts at
 * twelve o'clock. setProgress stores a clamped value and calls invalidate, and onDraw turns the
 * stored value into the arc's sweep.
 */
package com.garnorio.safeme_serverless_android.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.util.AnalyticsProvider;

import com.garnorio.safeme_serverless_android.R;

/**
 * A ring that fills clockwise from the top: setProgress takes a share from 0 to 100 (the campaign
 * cards pass the share of days left). Values outside that range are clamped.
 */
public class CircularProgressBar extends View {
    public float progress = 0f;
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both paints share one stroke width, 4 dp converted to pixels, so the arc sits exactly
        // over the track.
        float stroke = AnalyticsProvider.dpToPx(4f, context);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.tab_unselected_color));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        // The round cap applies to the progress arc only, giving its ends a rounded look that the
        // closed track does not need.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
    }

    public void setProgress(float progress) {
        // For example, 150 is stored as 100 and -5 as 0. invalidate then schedules onDraw.
        this.progress = Math.max(0f, Math.min(100f, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the rectangle's edge, so insetting by half its width keeps the
        // ring inside the view.
        float inset = trackPaint.getStrokeWidth() / 2f;
        // Using the smaller side keeps the ring circular; in a non-square view it sits in the
        // top-left square.
        float size = Math.min(getWidth(), getHeight());
        bounds.set(inset, inset, size - inset, size - inset);
        canvas.drawArc(bounds, 0f, 360f, false, trackPaint);
        // -90 degrees is twelve o'clock, and the sweep grows clockwise. For example, progress 25
        // sweeps 90 degrees and ends at three o'clock.
        canvas.drawArc(bounds, -90f, 360f * progress / 100f, false, progressPaint);
    }
}
