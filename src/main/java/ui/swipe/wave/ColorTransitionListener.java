/*
 * Blends two colors channel by channel as an animator runs, and pushes the result to the
 * callback's bottom text container and to the owner's dstPaint tint.
 */
package ui.swipe.wave;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import app.course.result.CourseResultFragment;

/**
 * Listener used to animate the background color transition of the handle.
 */
public final class ColorTransitionListener implements ValueAnimator.AnimatorUpdateListener {
    public final BaseWaveHandle owner;
    public final int startColor;
    public final int endColor;

    public ColorTransitionListener(BaseWaveHandle owner, int startColor, int endColor) {
        this.owner = owner;
        this.startColor = startColor;
        this.endColor = endColor;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        // Linear mix of red, green and blue with an opaque result; at fraction 0.5, red channels
        // of 200 and 100 give 150. The animated fraction already includes the animator's easing.
        int mixedColor = Color.rgb(
                (int) (Color.red(startColor) * (1 - fraction) + Color.red(endColor) * fraction),
                (int) (Color.green(startColor) * (1 - fraction) + Color.green(endColor) * fraction),
                (int) (Color.blue(startColor) * (1 - fraction) + Color.blue(endColor) * fraction));
        // The callback must be a CourseResultFragment or the cast fails.
        if (owner.callback != null) {
            ((CourseResultFragment) owner.callback).bottomTextsContainer.setBackgroundColor(mixedColor);
        }
        // SRC_IN recolours the bitmap drawn with dstPaint to mixedColor while keeping its alpha.
        PorterDuffColorFilter filter = new PorterDuffColorFilter(mixedColor, PorterDuff.Mode.SRC_IN);
        owner.dstPaint.setColorFilter(filter);
    }
}
