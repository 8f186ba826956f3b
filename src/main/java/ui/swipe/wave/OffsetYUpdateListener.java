/*
 * Moves the handle vertically: each frame stores the animated y in currentY and centerY, copies
 * currentX into centerX, recomputes fraction and redraws the host.
 */
package ui.swipe.wave;

import android.animation.ValueAnimator;

import com.garnorio.safeme_serverless_android.ui.wave_transition.WaveView;

/**
 * Listener used for vertical translation animation of the handle.
 */
public final class OffsetYUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final BaseWaveHandle owner;

    public OffsetYUpdateListener(BaseWaveHandle owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        owner.currentY = (float) animation.getAnimatedValue();
        owner.centerY = owner.currentY;
        owner.centerX = owner.currentX;
        owner.updateFraction(owner.centerX);
        ((WaveView) (owner.host)).invalidate();
    }
}
