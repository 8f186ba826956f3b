/*
 * Supplies the home pager's five pages in a fixed order: dashboard, awareness, device, external,
 * profile. The fragments are created once in the constructor and returned by position. The
 * positions must stay in step with the pages that HomeFragment maps tabs to and with the indices
 * the tab-switching runnables use.
 */
package app.home;

import androidx.fragment.app.Fragment;

import app.awareness.AwarenessFragment;
import app.campaign.dashboard.DashboardFragment;
import app.device.tabs.DeviceFragment;
import app.profile2.ProfileFragment;
import jalviza.ExternalFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomePagerAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragments;

    public HomePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragments = new ArrayList<>(5);
        this.fragments.add(new DashboardFragment());
        this.fragments.add(new AwarenessFragment());
        this.fragments.add(new DeviceFragment());
        this.fragments.add(new ExternalFragment());
        this.fragments.add(new ProfileFragment());
    }

    @Override
    public Fragment getItem(int position) {
        List<Fragment> list = this.fragments;
        // With a null list, getItem returns null and getCount returns 0.
        return list != null ? list.get(position) : null;
    }

    @Override
    public int getCount() {
        List<Fragment> list = this.fragments;
        return list != null ? list.size() : 0;
    }
}
