/*
 * On each back stack change, checks whether the fragment in R.id.root is the home fragment. If it
 * is not, wave sliding is locked. If it is, sliding unlocks, and the wave animates in on the
 * dashboard page (0) or is set hidden at progress 0 on any other page.
 */
package app.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.ui.wave_transition.WaveView;

public final class BackStackListener implements FragmentManager.OnBackStackChangedListener {
    public final HomeFragment homeFragment;

    @Override
    public final void onBackStackChanged() {
        HomeFragment fragment = this.homeFragment;
        // Does nothing once the fragment no longer has an activity.
        if (fragment.getActivity() != null) {
            Fragment findFragmentById = fragment.getActivity().getSupportFragmentManager().findFragmentById(R.id.root);
            WaveView waveView = fragment.waveView;
            boolean z = findFragmentById instanceof HomeFragment;
            waveView.slideLocked = !z;
            if (!z) {
                return;
            }
            if (fragment.viewPager.getCurrentItem() == 0) {
                fragment.waveView.animateWave(0.0f, 1.0f);
                return;
            }
            WaveView waveView2 = fragment.waveView;
            // Hides the wave at once (duration 0) and keeps progress in step with it.
            waveView2.waveHandle.animateTo(1.0f, 0.0f, 0L);
            waveView2.progress = 0.0f;
        }
    }

    public BackStackListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }
}
