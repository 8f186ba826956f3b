/*
 * Draws a wave-shaped cutout with an arrow bubble at its crest over the host view, and turns
 * touches into reveal, drag, tap and dismiss animations. Touch-down decides whether a gesture is
 * captured, either on the bubble or in a band at the bottom edge. Move makes the wave centre
 * follow the finger and may start a vertical dismiss. Up snaps back, slides out or expands. draw
 * rebuilds the path from centerX and fraction on every frame and writes the bubble bounds that
 * isInsideHandle tests, so hit testing follows the last drawn frame. Nothing is drawn until
 * animateTo toward 1 has set expanded and setOffset has created the bitmap.
 */
package ui.swipe.wave;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import app.course.result.CourseResultFragment;

import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.ui.wave_transition.WaveView;

public class ArrowWaveHandle extends BaseWaveHandle {
    private static final float DEFAULT_EDGE_RATIO = 0.05f;

    /**
     * Part of the height that forms the bottom capture band. With height 2000 and 0.05, a touch
     * with rawY above 1900 starts a drag, and the collapse zone at the top is rawY below 50.
     */
    public float edgeRatio = DEFAULT_EDGE_RATIO;
    /**
     * Written by VerticalScaleListener and applied to the path only while scaling is true.
     */
    public Matrix scaleMatrix = new Matrix();
    /**
     * True from animateTo until its end listener runs; while true, draw keeps the listener's alpha
     * instead of computing one.
     */
    public boolean scaling = false;
    public ValueAnimator animator = null;
    public Drawable arrowDrawable = null;
    public Drawable bgDrawable = null;
    public int boundLeft = 0;
    public int boundTop = 0;
    public int boundRight = 0;
    public int boundBottom = 0;
    /**
     * Bubble size in unscaled units. With scale 2, the bubble is 104 px wide, centred on centerX.
     */
    public int baseWidth = 52;
    public int baseHeight = 52;
    /**
     * Kept in 0..1 and multiplied by 255 for the drawables; it comes from the value cubed while
     * scaling, otherwise from computeAlpha.
     */
    public float alpha = 1;
    /**
     * Set when touch-down lands on the bubble, and cleared once movement leaves the tap slop;
     * onTouchUp treats it as a tap.
     */
    public boolean tapPending = false;
    public WaveProgress.TouchMode touchMode = WaveProgress.TouchMode.DRAG;

    public ArrowWaveHandle(int width, int height, float waveEntry, float scale,
                    WaveViewDimensions host) {
        super(width, height, scale, host);
        // State 0 replaces the base value of -1, so slideOutVertical's end listener, which
        // finishes the transition only when state is 0, acts for this handle.
        state = 0;
        expanded = false;
        bitmap = null;
    }

    @Override
    public void animateTo(float from, final float to, long duration) {

        // Set at the start, so draw renders during the scale-up; collapsing toward 0 leaves
        // expanded true.
        if (to == 1f) {
            expanded = true;
        }
        // Stored in the field so that onTouchUp can add a second listener after calling animateTo.
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new VerticalScaleListener(this));
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (to == 1f) {
                    visible = true;
                }
                // updateFraction(height) gives (height - height) / ... = 0, so the wave rests flat
                // when the scale ends.
                updateFraction(height);
                scaling = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
        scaling = true;
    }

    @Override
    public void draw(Canvas canvas) {
        // Nothing to draw unless expanded with a bitmap and visible or scaling
        if (!expanded || bitmap == null || !(visible || scaling)) {
            return;
        }

        // A new progress and path are built each frame from the current centerX and fraction, so
        // no path state carries over between frames.
        WaveStyle waveStyle = WaveStyle.forStyle(1, host);
        WaveProgress waveProgress = new WaveProgress(
                waveStyle,
                WaveDirection.RIGHT,
                centerX,
                fraction,
                touchMode,
                host.getWaveViewHeight(),
                host.getWaveViewWidth()
        );
        WavePathBuilder wavePathBuilder = new WavePathBuilder(waveProgress);
        wavePathBuilder.buildPath();
        // An offsetStep of 1 shifts the path down by one full height.
        matrix.setTranslate(0, height * offsetStep);

        // The scale is applied before the translation, so its pivot (0, height) is in untranslated
        // coordinates.
        if (scaling) {
            wavePathBuilder.path.transform(scaleMatrix);
        }
        wavePathBuilder.path.transform(matrix);

        // Cut out the part for the bubble to be drawn over
        canvas.drawPath(wavePathBuilder.path, clearPaint);

        // The bubble is drawn only when bgDrawable is set; arrowDrawable must then be non-null,
        // and setHandleDrawable assigns both.
        if (bgDrawable != null) {
            // The anchor point of the handle depends on the wave style.
            Point boundPoint;
            WaveStyle params = waveProgress.params;
            float radius = (params.params.radius + 4);

            // Only boundPoint.y is read below; the horizontal bounds come from centerX.
            switch (params.style) {

                case WaveStyle.STYLE_CLASSIC:
                    boundPoint = new Point((int) (-1 * (waveProgress.currentOffset() - radius) + waveProgress.edgeX()),
                            (int) waveProgress.offset);
                    break;

                case WaveStyle.STYLE_BOOTS:
                    boundPoint = new Point((int) waveProgress.offset,
                            (int) (-1 * (waveProgress.restOffset() - radius) + waveProgress.edgeX()));
                    break;

                default:
                    boundPoint = new Point((int) waveProgress.offset,
                            (int) (-1 * (waveProgress.restOffset() - radius) + waveProgress.edgeX()));
                    break;
            }

            boundTop = boundPoint.y;
            // Example with centerX 540, baseWidth 52 and scale 2: left 488, right 592, and bottom
            // = top + 104.
            boundLeft = (int) (centerX - (baseWidth / 2) * scale);
            boundRight = (int) (centerX + (baseWidth / 2) * scale);
            boundBottom = (int) (boundTop + baseHeight * scale);

            if (!scaling) {
                alpha = waveProgress.computeAlpha();
            }
            bgDrawable.setAlpha((int) (alpha * 255));
            arrowDrawable.setAlpha((int) (alpha * 255));
            bgDrawable.setBounds(boundLeft, boundTop, boundRight, boundBottom);
            // The arrow is 8*scale wide and spans from 7*scale to 4*scale above the bubble top;
            // with scale 2 that is 14 to 8 px above it.
            arrowDrawable.setBounds((int) (centerX - 4 * scale), (int) (boundTop - 7 * scale),
                    (int) (centerX + 4 * scale), (int) (boundTop - 4 * scale));
            bgDrawable.draw(canvas);
            arrowDrawable.draw(canvas);
            // The callback must be a CourseResultFragment or the cast throws ClassCastException;
            // its children fade with the bubble.
            if (callback != null) {
                ((CourseResultFragment) callback).setChildrenAlpha(alpha);
            }
        }

        // DST_OVER draws the bitmap behind the existing pixels, so it shows through the area the
        // wave path cleared.
        canvas.drawBitmap(bitmap, height * offsetStep, 0, dstPaint);
    }

    @Override
    public boolean onTouchDown(MotionEvent event) {

        // Intercept touch if inside circle
        if (!isInsideHandle(event) && event.getRawY() <= height - edgeRatio * height) {
            // A touch outside the handle and the bottom edge band resets the offset and is not
            // consumed.
            setOffset(0);
            return false;
        }

        // Resets the tap-slop distance and sets the baseline that isWithinTapSlop measures from.
        travelled = 0;
        lastX = event.getX();
        lastY = event.getY();

        // A hit on the bubble takes precedence over the edge band: it is consumed and only marks a
        // pending tap, leaving the decision to move and up.
        if (isInsideHandle(event)) {
            tapPending = true;
            return true;
        }

        touchMode = WaveProgress.TouchMode.DRAG;
        currentY = event.getRawY();
        currentX = event.getRawX();

        if (event.getRawY() > height - edgeRatio * height) {

            visible = true;
            state = 0;

            // Start animating offsetX only when absolute difference is more than a threshold value
            if (Math.abs(event.getRawX() - currentX) < width / 10) {
                currentX = event.getRawX();
                animatingX = false;
            } else {
                // Horizontal animation
                animateX(event.getRawX(), 150);
            }
            if (!animatingX) {
                currentX = event.getRawX();
                // Horizontal follow finger movement
                centerX = currentX;
                centerY = currentY;
            }
            return true;
        }
        // When expanded and shifted down, a touch above height*edgeRatio/2 (50 px for height 2000)
        // collapses via animateTo(1, 0) and is not consumed.
        if (expanded && offsetStep > 0) {
            // Collapse when touched near the top edge
            if (event.getRawY() < height * edgeRatio / 2) {
                animateTo(1.0f, 0.0f, 300);
                visible = false;
                return false;
            }
        }
        visible = false;
        return false;
    }

    @Override
    public boolean onTouchMove(MotionEvent event) {

        // Movement is consumed without changing state while total travel stays under 15*scale, so
        // a tap is still possible.
        if (isWithinTapSlop(event)) {
            return true;
        }

        tapPending = false;
        currentX = event.getRawX();
        currentY = event.getRawY();

        if (visible) {
            if (!animatingX) {
                // 1 - y/height > 0.75 means the finger is in the top quarter (y < 500 for height
                // 2000). dismissing stops a second slide-out from starting.
                if (1.0f - event.getRawY() / height > 0.75f && !dismissing) {

                    dismissing = true;
                    ((WaveView) host).transitioning = true;
                    slideOutVertical(event.getRawY(), true);
                    return false;
                }
                // The centre follows the finger, and the fraction is taken from y: y 1500 with
                // height 2000 gives 500/4444.4 ≈ 0.11.
                centerX = event.getRawX();
                centerY = event.getRawY();
                updateFraction(event.getRawY());
                ((WaveView) host).invalidate();
            }
            // Returns true while visible, even during an X animation, so the gesture stays
            // captured.
            return true;
        }
        return false;
    }

    @Override
    public void setOffset(int offsetStep) {
        // Puts the handle at the bottom centre of the given step, creates a new bitmap from the
        // host on every call and zeroes the fraction; resize calls this again when a bitmap
        // exists.
        matrix.setTranslate(0, height * offsetStep);
        currentX = 0.5f * width;
        currentY = height;
        this.offsetStep = offsetStep;
        visible = true;
        bitmap = ((WaveView) host).createColorBitmap(R.color.progress_bar_color);
        updateFraction(height);
        ((WaveView) host).invalidate();
    }

    @Override
    public boolean onTouchUp(MotionEvent event) {
        // A tap counts only if the release is still inside the bubble; TAP mode is set before
        // sliding out so that draw builds the wave in that mode.
        if (tapPending) {
            if (isInsideHandle(event)) {
                touchMode = WaveProgress.TouchMode.TAP;
                slideOutVertical(event.getRawY(), true);
                tapPending = false;
                return true;
            }
            tapPending = false;
        }
        touchMode = WaveProgress.TouchMode.DRAG;
        if (visible) {
            if (!dismissing) {
                currentX = event.getRawX();
                animateX(0.5f * width, 150);
            }

            // A release below 60% of the height (y > 1200 for height 2000) snaps back to height in
            // 150 ms. completeOnEnd is false, so the end listener finishes nothing; otherwise the
            // handle slides out.
            if (1.0f - event.getRawY() / height < 0.4) {
                dismissing = false;
                ValueAnimator animator = createAnimator(event.getRawY(), height, 150);
                animator.addListener(new SnapBackEndListener(this, false));
                animator.start();
            } else {
                dismissing = true;
                slideOutVertical(event.getRawY(), true);
            }
            return true;
        } else {
            // A hidden handle released above 30% of the height (y < 600 for height 2000) expands.
            // The extra listener relies on animateTo having stored the new animator in the field.
            if (1.0f - event.getRawY() / height > 0.7) {
                animateTo(0.0f, 1.0f, 300);
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        visible = true;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                return true;
            }
        }
        return true;
    }

    @Override
    public void setHandleDrawable(Context context, Drawable drawable) {
        bgDrawable = drawable;
        arrowDrawable = context.getResources().getDrawable(R.drawable.ic_arrow_up, null);
    }

    @Override
    public void updateFraction(float waveEntryOffset) {
        // Offset height maps to 0, and offset height - 2.2222h maps to 1. Example with height 2000
        // and offset 0: 2000/4444.4 = 0.45. Results are clamped to 0..1.
        fraction = (float) Math.min(1.0, Math.max(
                0.0, (height - waveEntryOffset) / (float) (height * 2.2222222222222223)));
    }

    /**
     * The drawn bubble box, widened by 10*scale on the left, right and top and by
     * baseHeight/2*scale below, and shifted left by width*offsetStep. With scale 2 the margins are
     * 20 px, and 52 px below.
     */
    public boolean isInsideHandle(MotionEvent event) {
        return event.getRawX() >= boundLeft - width * offsetStep -5 * scale * 2
                && event.getRawX() <= boundRight - width * offsetStep + 5 * scale * 2
                && event.getRawY() >= boundTop - 5 * scale * 2
                && event.getRawY() <= boundBottom + baseHeight / 2.0f * scale;

    }
}
