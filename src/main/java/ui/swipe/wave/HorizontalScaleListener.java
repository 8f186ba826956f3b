/*
 * Squashes the effect horizontally: each frame sets iconAlpha to the animated value cubed and
 * scales offsetMatrix along x around (width, 0), then redraws. At 0.5 the icon alpha is 0.125.
 */
package ui.swipe.wave;

import android.animation.ValueAnimator;

import com.garnorio.safeme_serverless_android.ui.wave_transition.WaveView;

/**
 * Listener used for horizontal scaling animation of the handle.
 */
public final class HorizontalScaleListener implements ValueAnimator.AnimatorUpdateListener {
    public final WaveSwipeEffect owner;

    public HorizontalScaleListener(WaveSwipeEffect owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        owner.animating = true;
        float animatorValue = (float) animation.getAnimatedValue();
        owner.iconAlpha = animatorValue * animatorValue * animatorValue;
        owner.offsetMatrix.setScale(animatorValue, 1f, owner.width, 0);
        ((WaveView) (owner.host)).invalidate();
    }
}
