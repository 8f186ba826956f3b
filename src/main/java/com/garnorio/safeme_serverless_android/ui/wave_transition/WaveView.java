package com.garnorio.safeme_serverless_android.ui.wave_transition;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.garnorio.safeme_serverless_android.R;

import ui.swipe.wave.ArrowWaveHandle;
import ui.swipe.wave.BaseWaveHandle;
import ui.swipe.wave.WaveCallback;
import ui.swipe.wave.WaveProgressCallback;
import ui.swipe.wave.WaveSwipeEffect;
import ui.swipe.wave.WaveViewDimensions;

/**
 * Overlay that draws a wave handle and hands it the touches. By default the handle sits on the
 * right edge (WaveSwipeEffect); a host that takes progress callbacks gets the handle on the bottom
 * edge (ArrowWaveHandle), which fades that host's texts as it is dragged. When the handle has slid
 * out, the listener's onFinished runs.
 */
public class WaveView extends View implements WaveViewDimensions {

    public static final long WAVE_DURATION = 300L;

    public BaseWaveHandle waveHandle;
    public Drawable handleDrawable;
    public WaveCallback slideSwitchListener;
    public WaveProgressCallback progressCallback;
    /**
     * While true, touches pass through and the handle does not move.
     */
    public boolean slideLocked;
    /**
     * True while a slide-out runs.
     */
    public boolean transitioning;
    /**
     * How far the handle is shown: 0 collapsed, 1 shown.
     */
    public float progress;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handleDrawable = ContextCompat.getDrawable(context, R.drawable.ln_wave_handle);
        setHandle(new WaveSwipeEffect(getWidth(), getHeight(), 0, getResources().getDisplayMetrics().density, this));
    }

    public void setHandle(BaseWaveHandle handle) {
        waveHandle = handle;
        waveHandle.callback = progressCallback;
        if (handleDrawable != null) {
            waveHandle.setHandleDrawable(getContext(), handleDrawable);
        }
    }

    public void setSlideSwitchListener(WaveCallback listener) {
        slideSwitchListener = listener;
    }

    public void setProgressWaveCallback(WaveProgressCallback callback) {
        progressCallback = callback;
        setHandle(new ArrowWaveHandle(getWidth(), getHeight(), 0, getResources().getDisplayMetrics().density, this));
    }

    /**
     * Shows (to 1) or hides (to 0) the handle.
     */
    public void animateWave(float from, float to) {
        progress = to;
        waveHandle.animateTo(from, to, WAVE_DURATION);
    }

    /**
     * Back to rest after a slide-out: collapsed, uncoloured, at offset 0.
     */
    public void reset() {
        transitioning = false;
        progress = 0f;
        waveHandle.dismissing = false;
        waveHandle.expanded = false;
        waveHandle.dstPaint.setColorFilter(null);
        waveHandle.setOffset(0);
    }

    public void finishTransition(int step) {
        if (slideSwitchListener != null) {
            slideSwitchListener.onFinished();
        }
    }

    public int resolveColor(int colorRes) {
        return ContextCompat.getColor(getContext(), colorRes);
    }

    /**
     * A bitmap of this view's size (at least 1 px) filled with the colour.
     */
    public Bitmap createColorBitmap(int colorRes) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(resolveColor(colorRes));
        return bitmap;
    }

    @Override
    public int getWaveViewHeight() {
        return getHeight();
    }

    @Override
    public int getWaveViewWidth() {
        return getWidth();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        waveHandle.resize(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        waveHandle.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (slideLocked || transitioning) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return waveHandle.onTouchDown(event);
            case MotionEvent.ACTION_MOVE:
                return waveHandle.onTouchMove(event);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                return waveHandle.onTouchUp(event);
            default:
                return false;
        }
    }
}
