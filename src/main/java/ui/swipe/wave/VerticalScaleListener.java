/*
 * Drives ArrowWaveHandle's expand and collapse: each frame keeps scaling true, sets alpha to the
 * value cubed and scales the wave vertically around the bottom edge (0, height). At 0.5, alpha is
 * 0.125, which draw turns into 31 of 255.
 */
package ui.swipe.wave;

import android.animation.ValueAnimator;

import com.garnorio.safeme_serverless_android.ui.wave_transition.WaveView;

/**
 * Listener used for vertical scaling animation of the handle.
 */
public final class VerticalScaleListener implements ValueAnimator.AnimatorUpdateListener {
    public final ArrowWaveHandle owner;

    public VerticalScaleListener(ArrowWaveHandle owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        owner.scaling = true;
        float animatorValue = (float) animation.getAnimatedValue();
        owner.alpha = animatorValue * animatorValue * animatorValue;
        owner.scaleMatrix.setScale(1f, animatorValue, 0, owner.height);
        ((WaveView) (owner.host)).invalidate();
    }
}
