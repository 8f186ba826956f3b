package app.ui.widgets;

import android.animation.Animator;
import android.view.ViewGroup;

import c.a.a.p;

import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.ui.custom.GlowBottomNavigationView;

public class GlowNavSetupListener implements Animator.AnimatorListener {
    public final GlowBottomNavigationView navView;
    public final c.g.a.d.h.e_2 tabContainer;

    public GlowNavSetupListener(GlowBottomNavigationView glowBottomNavigationView, c.g.a.d.h.e_2 menuView) {
        this.navView = glowBottomNavigationView;
        this.tabContainer = menuView;
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {
        // Assumes the tab container has at least five children. With fewer, itemView is null.
        for (int i = 0; i < 5; i++) {
            c.g.a.d.h.b_2 itemView = (c.g.a.d.h.b_2) this.tabContainer.getChildAt(i);
            // f() is called only on the selected tab's view, and only while the glow is hidden.
            if (this.navView.selectedIndex == i && !this.navView.glowVisible) {
                ((c.a.a.d_2) ((ViewGroup) itemView.findViewById(R.id.bottom_nav_item_root)).getChildAt(0)).f();
            }
            c.a.a.d_2 animationView = (c.a.a.d_2) ((ViewGroup) itemView.findViewById(R.id.bottom_nav_item_root)).getChildAt(0);
            // Every tab gets a TabTintCallback for its own index, so its color follows later
            // changes to selectedIndex.
            animationView.g.a(new c.a.a.a0.e_2("**"), p.B, new c.a.a.e_2(animationView, new TabTintCallback(this, i)));
        }
    }

    public void onAnimationRepeat(Animator animator) {
    }

    public void onAnimationStart(Animator animator) {
    }
}
