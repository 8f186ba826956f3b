/*
 * Moves the handle horizontally: each frame stores the animated x in currentX and centerX, copies
 * currentY into centerY, recomputes fraction from that y and redraws the host.
 */
package ui.swipe.wave;

import android.animation.ValueAnimator;

import com.garnorio.safeme_serverless_android.ui.wave_transition.WaveView;

/**
 * Listener used for horizontal translation animation of the handle.
 */
public final class OffsetXUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final BaseWaveHandle owner;

    public OffsetXUpdateListener(BaseWaveHandle owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        owner.currentX = (float) animation.getAnimatedValue();
        owner.centerX = owner.currentX;
        owner.centerY = owner.currentY;
        owner.updateFraction(owner.centerY);
        ((WaveView) (owner.host)).invalidate();
    }
}
