/*
 * Runs a swipe handle on the right edge of a host WaveView. Touch handlers turn raw x into
 * fraction through updateFraction and move centerY. On each frame, draw rebuilds a classic wave
 * path from those values, clears its shape with clearPaint, places and fades the icon, then draws
 * the layer bitmap, all shifted by offsetStep view widths. animateTo drives expansion, and the
 * value its animator ends on sets expanded or visible. isTouchInIcon tests the bounds the last
 * draw wrote. The host is cast to WaveView for invalidation and bitmaps.
 */
package ui.swipe.wave;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.ui.wave_transition.WaveView;

public class WaveSwipeEffect extends BaseWaveHandle {

    /**
     * Width fraction of the right-edge band that starts a drag, e.g. past x 1026 on a 1080-wide
     * view.
     */
    public float threshold = 0.05f;
    /**
     * Applied to the path before the page shift, and only while an animation runs.
     */
    public Matrix offsetMatrix = new Matrix();

    public boolean animating = false;
    public ValueAnimator animator = null;

    public Drawable icon = null;

    /**
     * Icon bounds in drawn coordinates, written by draw and read by isTouchInIcon; all 0 until an
     * icon is drawn.
     */
    public int left = 0, top = 0, right = 0, bottom = 0;
    public int iconWidth = 49, iconHeight = 42;

    public float iconAlpha = 1f;

    public boolean pressed = false;

    public WaveProgress.TouchMode touchMode = WaveProgress.TouchMode.DRAG;

    public WaveSwipeEffect(int waveHandleWidth, int waveHandleHeight, float waveHandleDistance, float scale, WaveViewDimensions host) {
        super(waveHandleWidth, waveHandleHeight, scale, host);
        state = 0;
        expanded = false;
        bitmap = null;
    }

    @Override
    public void animateTo(float from, float to, long duration){
        // Setting expanded before the run lets draw paint during the expansion, since draw returns
        // early otherwise.
        if(to == 1f) {
            expanded = true;
        }
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new HorizontalScaleListener(this));
        animator.addListener(new ValueAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The value it ends on decides, so a reversed run ends as the other direction.
                float end = (float) ((ValueAnimator) animation).getAnimatedValue();
                if(end == 1f){
                    visible = true;
                }
                if(end == 0f){
                    expanded = false;
                }
                // Passing width gives fraction 0, so the wave rests collapsed after every run.
                updateFraction(width);
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
        animating = true;
    }

    @Override
    public void draw(Canvas canvas) {
        if (!expanded) {
            return;
        }
        // The wave needs a bitmap and either visible or a running animation.
        if (bitmap != null && (visible || animating)) {
            // A fresh classic-style WaveProgress each frame, with centerY as offset and fraction
            // as progress.
            WaveProgress wp = new WaveProgress(WaveStyle.forStyle(WaveStyle.STYLE_CLASSIC, host), WaveDirection.RIGHT, centerY, fraction, touchMode, host.getWaveViewHeight(), host.getWaveViewWidth());
            WavePathBuilder wpb = new WavePathBuilder(wp);

            wpb.buildPath();

            matrix.setTranslate(width * offsetStep, 0f);

            if (animating) {
                wpb.path.transform(offsetMatrix);
            }

            wpb.path.transform(matrix);

            canvas.drawPath(wpb.path, clearPaint); // Mask

            if (icon != null) {
                float xOffset = wp.currentOffset();
                // midpointX is config.threshold up to fraction 0.4 and config.size from 0.8,
                // linear between, so fraction 0.6 lies halfway.
                float midpointX = this.fraction <= 0.4f ? this.config.threshold :
                        this.fraction >= 0.8f ? this.config.size : this.config.threshold + ((this.fraction - 0.4f) * (this.config.size - this.config.threshold) / 0.4f);

                float driveX = xOffset - midpointX;

                // Position handle
                left = (int) (width - (scale * 24f + driveX) + width * offsetStep + 10 * WaveProgress.displayDensity());
                // iconHeight / 2 is integer division, 21, before scaling.
                top = (int) (centerY - iconHeight / 2 * scale);
                bottom = (int) (centerY + iconHeight / 2 * scale);
                right = (int) (left + iconWidth * scale);

                if(!animating){
                    iconAlpha = wp.computeAlpha();
                }
                icon.setAlpha((int) (255f * iconAlpha));
                icon.setBounds(left, top, right, bottom);

                icon.draw(canvas);
            }

            // The layer is drawn last, so dstPaint composites it over the cleared wave and the
            // icon.
            canvas.drawBitmap(bitmap, width * offsetStep, 0f, dstPaint); // Layer
            return;
        }
    }

    @Override
    public boolean onTouchDown(MotionEvent event) {
        // Touches outside the icon and the right edge band reset the handle to offset 0 and are
        // not consumed.
        if (!isTouchInIcon(event) && event.getRawX() <= (width - (threshold * width))){
            setOffset(0);
            return false;
        }

        travelled = 0;
        lastX = event.getX();
        lastY = event.getY();

        // An icon press is consumed here and decided in onTouchUp, where it counts as a tap only
        // if the finger lifts on the icon.
        if (isTouchInIcon(event)) {
            pressed = true;
            return true;
        }

        // Else, start drag
        touchMode = WaveProgress.TouchMode.DRAG;

        currentX = event.getRawX();
        if (event.getRawX() > (width - (threshold * width))) {
            visible = true;
            state = 0;

            // A touch within a tenth of the height of currentY jumps there; a farther one glides
            // over 150 ms.
            if (Math.abs(event.getRawY() - currentY) < height / 10) {
                currentY = event.getRawY();
                animatingY = false;
            } else {

                animateY(event.getRawY(), 150L);
            }

            // centerY follows the touch only when no vertical animation is running.
            if (!animatingY) {
                currentY = event.getRawY();
                centerY = currentY;
            }

            return true;
        } else if (expanded && offsetStep > 0) {
            if (event.getRawX() < width * threshold / 2) {
                animateTo(1f, 0f, 300);
                visible = false;
                return false;
            }
        }

        visible = false;
        return false;
    }

    @Override
    public boolean onTouchMove(MotionEvent event) {
        // Moves within tap slop are consumed without changing state, so an icon press survives
        // them.
        if (isWithinTapSlop(event)) {
            return true;
        }

        pressed = false;

        currentX = event.getRawX();
        currentY = event.getRawY();

        if(visible) {
            if (!animatingY) {
                // Dismiss starts once the finger passes the left quarter, e.g. x below 270 on a
                // 1080-wide view. While dismissing is set, it cannot start again.
                if (1f - ((float)event.getRawX() / width) > 0.75 && !dismissing) { // Start dismiss
                    dismissing = true;
                    ((WaveView) host).transitioning = true;
                    slideOutHorizontal(event.getRawX(), true);
                    return false;
                }

                centerY = event.getRawY();
                updateFraction(event.getRawX());

                ((WaveView) host).invalidate();
            }
            return true;
        }
        return false;
    }

    @Override
    public void setOffset(int offset) {
        // Offset 0 puts the layer in place. The touch point is recentered, a new layer bitmap is
        // made, and fraction resets to 0.
        matrix.setTranslate(width * offset, 0f);
        this.currentX = width;
        this.currentY = height * 0.5f;
        this.offsetStep = offset;
        visible = true;
        bitmap = ((WaveView) host).createColorBitmap(R.color.rating_bg_color);
        updateFraction(width);

        ((WaveView) host).invalidate();
    }

    @Override
    public boolean onTouchUp(MotionEvent event) {

        if (pressed) {
            if (isTouchInIcon(event)) {
                touchMode = WaveProgress.TouchMode.TAP;

                slideOutHorizontal(event.getRawX(), true);
                pressed = false;
                return true;
            } else { // Not tap
                pressed = false;
            }
        }

        touchMode = WaveProgress.TouchMode.DRAG;

        if (visible) {
            if (!dismissing) {

                currentY = event.getRawY();

                animateY(height * 0.5f, 150L);
            }

            // A release right of 60% of the width snaps back over 150 ms, and any release further
            // left finishes the dismiss. On a 1000-wide view, x 700 snaps back and x 500
            // dismisses.
            if ((1f - ((float)event.getRawX() / width)) < 0.4) { // Return to base
                dismissing = false;

                ValueAnimator va = createAnimator(event.getRawX(), width, 150L);
                va.addListener(new SnapBackEndListener(this, false));
                va.start();
            } else {
                // Move further than drag threshold, finish dismiss
                dismissing = true;
                slideOutHorizontal(event.getRawX(), true);
            }
        } else {
            // A hidden handle released left of 30% of the width expands, or runs an in-flight
            // animation backwards from its current value.
            if ((1f - ((float)event.getRawX() / width)) > 0.7) {
                if (animating) {
                    animator.reverse();
                } else{
                    animateTo(0f, 1f, 300L);
                }

                // animator is the one just started or reversed; it marks the handle visible when
                // it ends expanded.
                animator.addListener(new ValueAnimator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        visible = (float) ((ValueAnimator) animation).getAnimatedValue() == 1f;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
        }
        return true;
    }

    @Override
    public void setHandleDrawable(Context context, Drawable drawable) {
        icon = drawable;
    }

    @Override
    public void updateFraction(float x) {
        // Distance from the right edge over 2.2222 widths, clamped to 0..1. For x between 0 and
        // width it tops out at 0.45; x 500 on a 1000-wide view gives 0.225.
        fraction = (float) Math.min(1.0, Math.max(0.0, (width - x) / (float) (width * 2.2222222222222223)));
    }

    public boolean isTouchInIcon(MotionEvent event) {
        // The page shift added in draw is subtracted back, with inclusive edges. With offsetStep 1
        // and width 1080, an icon drawn at 1100..1198 is hit from raw x 20..118.
        return event.getRawX() >= left - width * offsetStep && event.getRawX() <= right - width * offsetStep && event.getRawY() >= top && event.getRawY() <= bottom;
    }
}
