/*
 * Sets the starting tab once the bar has been laid out. With a saved bundle it selects the saved
 * item, or the dashboard if none was saved. Otherwise it resets the wave handle state, animates
 * the wave in and selects the dashboard.
 */
package app.home;

import android.os.Bundle;

import com.garnorio.safeme_serverless_android.R;

public final class TabRestoreRunnable implements Runnable {
    public final HomeFragment fragment;
    public final Bundle savedState;

    @Override
    public final void run() {
        if (savedState != null) {
            fragment.tabBar.setSelectedItemId(savedState.getInt("SELECTED_TAB", R.id.action_dashboard));
            return;
        }
        fragment.waveView.waveHandle.state = 0;
        fragment.waveView.animateWave(0.0f, 1.0f);
        // Selecting the item runs HomeFragment.onNavigationItemSelected, which shows page 0.
        fragment.tabBar.setSelectedItemId(R.id.action_dashboard);
    }

    public TabRestoreRunnable(HomeFragment fragment, Bundle savedState) {
        this.fragment = fragment;
        this.savedState = savedState;
    }
}
