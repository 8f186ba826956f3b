/*
 * Holds the shared geometry, paints, flags and animators for a wave handle, plus the animation
 * helpers subclasses call from touch handling. createAnimator drives fraction through
 * CountingUpdateListener. The slide-out helpers run it past the edge and, at the end, finish the
 * host transition when state is 0 and dismiss is set. animateX and animateY move currentX and
 * currentY through the offset listeners, and animateBackgroundColors fades the callback background
 * and the bitmap tint. The host is cast to WaveView throughout, so the WaveViewDimensions passed
 * in must be a WaveView.
 */
package ui.swipe.wave;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.ui.wave_transition.WaveView;

import androidx.core.content.ContextCompat;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;

/**
 * Abstract class for event handling and drawing for the animation.
 *
 */
abstract public class BaseWaveHandle {

    /**
     * Total path length moved since touch-down; isWithinTapSlop compares it with 15*scale.
     */
    public int travelled = 0;
    public float lastX = 0;
    public float lastY = 0;
    public int width = 0;
    public int height = 0;
    public float centerX = 0;
    public float centerY = 0;
    /**
     * Wave progress in 0..1, written by updateFraction and read by draw.
     */
    public float fraction = 0;
    public Paint clearPaint;
    public Paint dstPaint;
    public Paint indicatorPaint;
    public Bitmap bitmap;
    public boolean animatingX;
    public boolean animatingY;
    public float currentY;
    /**
     * Starts at -1. Slide-out end listeners act only at 0, and SnapBackEndListener acts only at 1.
     */
    public int state;
    /**
     * Guards against starting a second dismiss; cleared when a slide-out or snap-back transition
     * completes.
     */
    public boolean dismissing;
    public WaveProgressCallback callback;
    public boolean visible;
    public float currentX;
    public float scale;
    public Matrix matrix;
    /**
     * Multiples of height or width used to translate the path and hit box.
     */
    public int offsetStep;
    public WaveViewDimensions host;
    public boolean expanded;
    public WaveConfig config;
    /**
     * Kept so that a new animateX or animateY can cancel the one still running.
     */
    public ValueAnimator xAnimator;
    public ValueAnimator yAnimator;

    public BaseWaveHandle(int width, int height, float scale, WaveViewDimensions host) {
        this.width = width;
        this.height = height;
        this.centerY = 0.5f * height;
        this.centerX = 0.5f * width;
        this.matrix = new Matrix();
        this.offsetStep = 0;
        this.expanded = false;
        this.visible = true;
        this.dismissing = false;
        this.bitmap = null;
        this.animatingX = false;
        this.animatingY = false;
        this.currentY = 0;
        currentX = 0;
        yAnimator = null;
        xAnimator = null;
        // Subclasses are expected to set their own state; the slide-out and snap-back completions
        // never match -1.
        state = -1;
        this.scale = scale;
        this.host = host;
        clearPaint = new Paint(0);
        // Clears paint where alpha is not zero.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setStyle(Paint.Style.FILL);
        clearPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // Draws destination on top of source if dst is opaque, covers the overlapping area.
        dstPaint = new Paint();
        dstPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
        this.config = new WaveConfig(width, height, scale);
        indicatorPaint = new Paint();
        // The indicator color is resolved through the host, which requires it to be a WaveView.
        indicatorPaint.setColor(((WaveView) host).resolveColor(R.color.selected_answer_indicator_color));
        indicatorPaint.setStrokeWidth(30);
        indicatorPaint.setMaskFilter(new BlurMaskFilter(54, BlurMaskFilter.Blur.NORMAL));
    }

    public ValueAnimator createAnimator(float from, float to, long duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        // One-element array so the listener can increment a count shared with this call.
        int[] counter = {0};
        animator.addUpdateListener(new CountingUpdateListener(this, counter));
        // Returned unstarted, so callers can attach listeners before start.
        animator.setDuration(duration);

        return animator;
    }

    public void slideOutHorizontal(float from, final boolean dismiss) {
        if (dismiss) {
            ((WaveView) host).transitioning = true;
        }
        // Ends at width - 2.2222223*width = -1.2222223*width, about -1320 for width 1080.
        ValueAnimator animator = createAnimator(from, width - 2.2222223f * width, 500);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                animateBackgroundColors(R.color.rating_bg_color, R.color.colorBackground);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Only a dismissing slide from state 0 clears the flags and finishes the
                // transition with 0; other slides end with no effect.
                if (state == 0 && dismiss) {
                    ((WaveView) host).transitioning = false;
                    dismissing = false;
                    ((WaveView) host).finishTransition(0);
                    ((WaveView) host).invalidate();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animator.start();
    }

    public void slideOutVertical(float from, final boolean dismiss) {
        if (dismiss) {
            ((WaveView) host).transitioning = true;
        }
        // For height 2000 the target is about -2444.4, and ArrowWaveHandle.updateFraction maps it
        // to (2000 + 2444.4)/4444.4, clamped to 1, so the wave covers fully at the end.
        ValueAnimator animator = createAnimator(from, height - 2.2222223f * height, 500);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                animateBackgroundColors(R.color.progress_bar_color, R.color.colorBackground);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (state == 0 && dismiss) {
                    ((WaveView) host).transitioning = false;
                    dismissing = false;
                    ((WaveView) host).finishTransition(0);
                    ((WaveView) host).invalidate();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animator.start();
    }

    public void animateX(float toX, long duration) {
            if (xAnimator != null) {
                xAnimator.cancel();
            }
            // Set after the cancel, whose end listener clears it.
            animatingX = true;

            // Starts from currentX, which OffsetXUpdateListener writes on every frame, so a
            // replacing animation continues from where the cancelled one stopped.
            xAnimator = ValueAnimator.ofFloat(currentX, toX);
            xAnimator.setDuration(duration);
            xAnimator.addUpdateListener(new OffsetXUpdateListener(this));
            xAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    animatingX = false;
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            xAnimator.start();
    }

    public void animateY(float toY, long duration) {
            if (yAnimator != null) {
                yAnimator.cancel();
            }
            // Set after the cancel, whose end listener clears it.
            animatingY = true;

            // Starts from currentY, which OffsetYUpdateListener updates on every frame, so
            // restarting does not jump.
            yAnimator = ValueAnimator.ofFloat(currentY, toY);
            yAnimator.setDuration(duration);
            yAnimator.addUpdateListener(new OffsetYUpdateListener(this));
            yAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    animatingY = false;
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            yAnimator.start();
    }

    /**
     * Animates background color of layout for callback views.
     */
    public void animateBackgroundColors(int resourceID1, int resourceId2) {
        // Colors are resolved with the host's context; the fade lasts 500 ms with FastOutLinearIn
        // easing.
        int startColor = ContextCompat.getColor(((WaveView) host).getContext(), resourceID1);
        int endColor = ContextCompat.getColor(((WaveView) host).getContext(), resourceId2);
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setInterpolator(new FastOutLinearInInterpolator());
        animator.addUpdateListener(new ColorTransitionListener(this, startColor, endColor));
        animator.setDuration(500);
        animator.start();
    }

    /**
     * Takes the host's new size; a handle already placed is placed again at its offset.
     */
    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
        this.centerY = 0.5f * height;
        this.centerX = 0.5f * width;
        // config is rebuilt because its size and threshold depend on the new width.
        this.config = new WaveConfig(width, height, scale);
        if (bitmap != null) {
            setOffset(offsetStep);
        }
    }

    public abstract void animateTo(float from, final float to, long duration);

    public abstract void draw(Canvas canvas);

    public abstract boolean onTouchDown(MotionEvent event);

    public abstract boolean onTouchMove(MotionEvent event);

    public abstract void setOffset(int offset);

    public abstract void setHandleDrawable(Context context, Drawable drawable);

    public abstract boolean onTouchUp(MotionEvent event);

    /**
     * Maps an offset to fraction; the animator listeners call it on every frame.
     */
    public abstract void updateFraction(float waveEntryOffset);

    /**
     * Check to avoid acting out for a tap.
     */
    public boolean isWithinTapSlop(MotionEvent event) {
        // Uses view-relative coordinates, measured against the lastX and lastY set at touch-down.
        float diffX = event.getX() - lastX;
        float diffY = event.getY() - lastY;
        float distance = (float) Math.sqrt(diffX * diffX + diffY * diffY);
        travelled += distance;
        lastX = event.getX();
        lastY = event.getY();

        // Path length is summed rather than net displacement, so moving back and forth still uses
        // up the slop; with scale 3 the limit is 45 px.
        return travelled < 15 * scale;
    }
}
