/*
 * Switches home to the awareness tab by moving the pager to page 1 and then selecting the matching
 * bottom-bar item.
 */
package app.home;

import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.ui.home.HomeActivity;

public class SelectAwarenessRunnable implements Runnable {
    public final HomeActivity.AwarenessTabCallback holder;

    public SelectAwarenessRunnable(HomeActivity.AwarenessTabCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // When another tab was selected, moving the pager first makes HomeFragment treat the
        // selection as moved by code, so it posts no reload flag.
        this.holder.activity.viewPager.setCurrentItem(1);
        this.holder.activity.bottomNavigation.setSelectedItemId(R.id.action_awareness);
    }
}
