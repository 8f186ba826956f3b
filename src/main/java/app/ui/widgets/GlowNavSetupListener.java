/*
 * Animator listener that sets up the Lottie icons of a glowing bottom navigation bar once an
 * animation ends. It starts the selected tab's animation while the glow is hidden and gives every
 * tab a TabTintCallback, so each icon is tinted by selection.
 */
package app.ui.widgets;

import android.animation.Animator;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;

import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.ui.custom.GlowBottomNavigationView;

public class GlowNavSetupListener implements Animator.AnimatorListener {
    public final GlowBottomNavigationView navView;
    public final BottomNavigationMenuView tabContainer;

    public GlowNavSetupListener(GlowBottomNavigationView glowBottomNavigationView, BottomNavigationMenuView menuView) {
        this.navView = glowBottomNavigationView;
        this.tabContainer = menuView;
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {
        // Exactly five tabs are expected, each with a LottieAnimationView as the first child of
        // bottom_nav_item_root. With fewer children, getChildAt returns null.
        for (int i = 0; i < 5; i++) {
            BottomNavigationItemView itemView = (BottomNavigationItemView) this.tabContainer.getChildAt(i);
            // playAnimation() is called only on the selected tab's view, and only while the glow is hidden.
            if (this.navView.selectedIndex == i && !this.navView.glowVisible) {
                ((LottieAnimationView) ((ViewGroup) itemView.findViewById(R.id.bottom_nav_item_root)).getChildAt(0)).playAnimation();
            }
            LottieAnimationView animationView = (LottieAnimationView) ((ViewGroup) itemView.findViewById(R.id.bottom_nav_item_root)).getChildAt(0);
            // The "**" key path matches every layer, so the whole icon is tinted. The callback
            // keeps the index i to compare with selectedIndex on each frame.
            animationView.addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER, new TabTintCallback(this, i));
        }
    }

    public void onAnimationRepeat(Animator animator) {
    }

    public void onAnimationStart(Animator animator) {
    }
}
