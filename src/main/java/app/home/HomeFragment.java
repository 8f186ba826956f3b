/*
 * The home screen: a five-page ViewPager driven by a bottom bar, with a wave view that is shown on
 * the dashboard only. onCreateView wires the pager, the bar, the wave and a back stack listener,
 * and hands the pager and bar to HomeActivity so other code can switch tabs. Tab selections post
 * the view model flags that the pages reload on. A finished wave slide opens the leaderboard, with
 * posted runnables that clear the guard flag and reset the wave later.
 */
package app.home;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.base.BaseFragment;
import app.leaderboard.LeaderboardFragment;

import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.ui.custom.GlowBottomNavigationView;
import com.garnorio.safeme_serverless_android.ui.home.HomeActivity;
import com.garnorio.safeme_serverless_android.ui.wave_transition.WaveView;

import ui.swipe.wave.WaveCallback;

public class HomeFragment extends BaseFragment implements BottomNavigationView.OnNavigationItemSelectedListener, WaveCallback {
    public HomePagerAdapter pagerAdapter;
    public GlowBottomNavigationView tabBar;
    /**
     * Set while a leaderboard transition runs, so onFinished cannot open a second one;
     * ResetFlagRunnable clears it 500 ms later.
     */
    public boolean transitioning = false;
    public ViewPager viewPager;
    public WaveView waveView;
    /** The page of the last selected tab. */
    public int tabPage = 0;
    /**
     * Kept so onCreateView can remove the previous listener before adding a new one; otherwise
     * each recreated view would register another listener on the activity's fragment manager.
     */
    public BackStackListener backStackListener;

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Saves the selected menu item id; TabRestoreRunnable selects it again when the view is
        // rebuilt with this bundle.
        bundle.putInt("SELECTED_TAB", this.tabBar.getSelectedItemId());
    }

    /**
     * The bottom bar: shows the item's page (0 dashboard, 1 awareness, 2 device, 3 external,
     * 4 profile, in menu order), shows the wave only on the dashboard, and posts the tab flag that
     * the page's screens reload on.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int page = 0;
        // Finds the item's menu position. The bound of size - 1 sends any id not matched earlier
        // to the last page; for example, with 5 items an unknown id maps to page 4.
        while (page < tabBar.getMenu().size() - 1 && tabBar.getMenu().getItem(page).getItemId() != item.getItemId()) {
            page++;
        }
        // The wave comes in when the dashboard is selected again and goes when it is left.
        if (page != tabPage && page == 0) {
            waveView.animateWave(0.0f, 1.0f);
        } else if (page != tabPage && tabPage == 0) {
            waveView.waveHandle.animateTo(1.0f, 0.0f, 0L);
            waveView.progress = 0.0f;
        }
        // Code that moved the pager to a new page first (a dashboard card, a deep link, back) has
        // shown what it asked for: a reload now would undo it (the campaign a card expanded).
        boolean movedByCode = page != tabPage && viewPager.getCurrentItem() == page;
        tabPage = page;
        waveView.slideLocked = page != 0;
        viewPager.setCurrentItem(page);
        // Requires the host activity to be a HomeActivity.
        HomeViewModel model = ((HomeActivity) getActivity()).viewModel;
        // With -1 no flag is posted. Otherwise pages 0 to 3 each post their own flag, and page 4
        // or any higher page posts shouldReload.
        switch (movedByCode ? -1 : page) {
            case -1:
                break;
            case 0:
                model.tabSelected.setValue(true);
                break;
            case 1:
                model.campaignsVisible.setValue(true);
                break;
            case 2:
                model.reloadRequested.setValue(true);
                break;
            case 3:
                model.scanStatus.setValue(true);
                break;
            default:
                model.shouldReload.setValue(true);
                break;
        }
        return true;
    }

    @Override
    public void onFinished() {
        // Ignores repeated finish callbacks while a transition runs, and any callback after the
        // fragment loses its context.
        if (!this.transitioning && getContext() != null) {
            this.transitioning = true;
            new Handler().postDelayed(new ResetFlagRunnable(this), 500L);
            // Sliding stays locked while the leaderboard is shown; BackStackListener unlocks it
            // when home returns to the root.
            this.waveView.slideLocked = true;
            ((HomeActivity) getActivity()).commitFragment(new LeaderboardFragment(), null, R.anim.enter_from_right_with_alpha, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
            // 700 ms later, resets the wave if the fragment is still attached.
            new Handler().postDelayed(new ShowWaveRunnable(this), 700L);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_home, viewGroup, false);
        View findViewById = inflate.findViewById(R.id.content);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) findViewById.getLayoutParams();
        this.waveView = (WaveView) inflate.findViewById(R.id.wave_scene);
        // The top inset pushes the content below the system bar area.
        layoutParams.topMargin = getTopInset();
        findViewById.setLayoutParams(layoutParams);
        this.viewPager = (ViewPager) inflate.findViewById(R.id.view_pager);
        this.tabBar = (GlowBottomNavigationView) inflate.findViewById(R.id.tab_layout);
        this.pagerAdapter = new HomePagerAdapter(getChildFragmentManager());
        this.viewPager.setAdapter(this.pagerAdapter);
        // A limit of 5 keeps every one of the five pages alive, so switching tabs does not
        // recreate them.
        this.viewPager.setOffscreenPageLimit(5);
        this.tabBar.setOnNavigationItemSelectedListener(this);
        // Posted so the selection runs after the bar is attached. TabRestoreRunnable either
        // restores the saved tab or selects the dashboard, which runs onNavigationItemSelected.
        this.tabBar.post(new TabRestoreRunnable(this, bundle));
        getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
        getActivity().getSupportFragmentManager().addOnBackStackChangedListener(backStackListener = new BackStackListener(this));
        // Finished slides arrive in onFinished. The following lines hand the pager and bar to
        // HomeActivity, where the tab-switching runnables use them, and post homeShown.
        this.waveView.setSlideSwitchListener(this);
        ((HomeActivity) getActivity()).viewPager = this.viewPager;
        ((HomeActivity) getActivity()).bottomNavigation = this.tabBar;
        ((HomeActivity) getActivity()).viewModel.homeShown.postValue(Boolean.TRUE);
        return inflate;
    }
}
