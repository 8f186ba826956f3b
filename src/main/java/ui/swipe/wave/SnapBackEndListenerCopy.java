package ui.swipe.wave;

import android.animation.Animator;

import com.garnorio.safeme_serverless_android.ui.wave_transition.WaveView;

/**
 * End listener that finishes a snap-back transition with step 1.
 */
public class SnapBackEndListenerCopy implements Animator.AnimatorListener {
    public final BaseWaveHandle owner;
    public final boolean completeOnEnd;

    public SnapBackEndListenerCopy(BaseWaveHandle owner, boolean completeOnEnd) {
        this.owner = owner;
        this.completeOnEnd = completeOnEnd;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Acts only when state is 1, offsetStep is positive and completeOnEnd is set; otherwise
        // the end does nothing. The fraction is zeroed before finishTransition runs.
        if (owner.state == 1 && owner.offsetStep > 0 && completeOnEnd) {
            ((WaveView) owner.host).transitioning = false;
            owner.updateFraction(0f);
            ((WaveView) owner.host).finishTransition(1);
            owner.dismissing = false;
            ((WaveView) owner.host).invalidate();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
