/*
 * Feeds a ValueAnimator's values into the navigation view's indicator and redraws the view.
 */
package app.ui.widgets;

import android.animation.ValueAnimator;

import com.garnorio.safeme_serverless_android.ui.custom.GlowBottomNavigationView;

public final class GlowNavValueListener implements ValueAnimator.AnimatorUpdateListener {
    public final GlowBottomNavigationView navView;

    public GlowNavValueListener(GlowBottomNavigationView glowBottomNavigationView) {
        this.navView = glowBottomNavigationView;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        Object animatedValue = valueAnimator.getAnimatedValue();
        // The glow state decides which value type is used: Integer colors while the glow is
        // visible, Float fractions otherwise. A value of the other type is ignored, but the view
        // is still invalidated.
        if (this.navView.glowVisible) {
            if (animatedValue instanceof Integer) {
                this.navView.indicator.color = ((Integer) animatedValue).intValue();
            }
        } else if (animatedValue instanceof Float) {
            this.navView.indicator.fraction = ((Float) animatedValue).floatValue();
        }
        this.navView.invalidate();
    }
}
