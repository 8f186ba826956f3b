/*
 * Draws a glowing status dot: a radial-gradient disc of radius shadowRadius centred in the view,
 * with a small solid dot on top. The constructor reads the radius and two colours from styled
 * attributes, with resource defaults, and builds both paints. onDraw rebuilds the gradient on
 * every pass from shadowColor and fillColor. setColor replaces shadowColor from a colour resource
 * and recolours the centre dot.
 */
package com.garnorio.safeme_serverless_android.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import app.resource.ids.ResourceIds;
import app.util.AnalyticsProvider;

import com.garnorio.safeme_serverless_android.R;

public class DeviceStateView extends View {

    public Paint fillPaint;
    public Paint strokePaint;

    public int shadowColor;
    public float shadowRadius;
    public int fillColor;

    public DeviceStateView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Indices 0, 1 and 2 of ResourceIds.tabAttrs are read below as fill colour, shadow colour
        // and radius, and each falls back to a resource default when the attribute is unset.
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.tabAttrs, 0, 0);

        if (a != null) {
            try {
                shadowRadius = a.getDimension(2,
                        getResources().getDimension(R.dimen.default_shadow_radius));
                shadowColor = a.getColor(1,
                        getResources().getColor(R.color.default_shadow_color));
                fillColor = a.getColor(0,
                        getResources().getColor(R.color.default_fill_color));

            } finally {
                // Recycling in finally hands the TypedArray back even when one of the reads
                // throws.
                a.recycle();
            }

            strokePaint = new Paint();
            strokePaint.setColor(shadowColor);
            strokePaint.setAntiAlias(true);
            strokePaint.setStrokeWidth(3f);
            // FILL_AND_STROKE with a 3px stroke pushes the dot's edge out by half the stroke
            // width, 1.5px, beyond its radius, and the round join and cap keep that edge smooth.
            strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            strokePaint.setStrokeJoin(Paint.Join.ROUND);
            strokePaint.setStrokeCap(Paint.Cap.ROUND);

            fillPaint = new Paint();
            fillPaint.setAlpha(200);
            fillPaint.setColor(shadowColor);
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setAntiAlias(true);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The centre comes from integer division of the measured size, so a view 41px wide gives x
        // = 20.
        int xPos = this.getMeasuredWidth() / 2;
        int yPos = this.getMeasuredHeight() / 2;

        int red = Color.red(shadowColor);
        int blue = Color.blue(shadowColor);
        int green = Color.green(shadowColor);
        int alpha = Color.alpha(shadowColor);
        // The gradient starts at 20% of shadowColor's alpha: an opaque 255 gives round(51.0) = 51.
        alpha = Math.round(alpha * 0.2f);

        int colorStart = Color.argb(alpha, red, green, blue);
        // The disc has the same radius as the gradient, so MIRROR never tiles inside it, and the
        // disc fades from a faint shadow colour at the centre to fillColor at its rim.
        RadialGradient gradient = new RadialGradient(xPos, yPos, shadowRadius, colorStart, fillColor, Shader.TileMode.MIRROR);
        fillPaint.setShader(gradient);

        canvas.drawCircle(xPos, yPos, shadowRadius, fillPaint);
        // The 3.5dp dot is drawn second so that it sits above the gradient disc.
        canvas.drawCircle(xPos, yPos, AnalyticsProvider.dpToPx(3.5f, getContext()), strokePaint);
    }

    public void setColor(@ColorRes int fillColor) {
        invalidate();
        // The argument is a colour resource id, resolved through ContextCompat; the gradient picks
        // up the new shadowColor on the next onDraw.
        this.shadowColor = ContextCompat.getColor(getContext(), fillColor);
        strokePaint.setColor(this.shadowColor);
    }
}
