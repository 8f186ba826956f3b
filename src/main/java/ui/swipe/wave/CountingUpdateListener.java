/*
 * Passes each animated value to the owner's updateFraction, redraws the host and increments a
 * shared one-element counter, so whoever holds the array sees how many frames ran.
 */
package ui.swipe.wave;

import android.animation.ValueAnimator;

import com.garnorio.safeme_serverless_android.ui.wave_transition.WaveView;

/**
 * Updates the fraction on every animator step and counts the steps.
 */
public final class CountingUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final BaseWaveHandle owner;
    public final int[] counter;

    public CountingUpdateListener(BaseWaveHandle owner, int[] counter) {
        this.owner = owner;
        this.counter = counter;
    }


    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        owner.updateFraction((float) animation.getAnimatedValue());
        ((WaveView) (owner.host)).invalidate();
        counter[0]++;
    }
}
