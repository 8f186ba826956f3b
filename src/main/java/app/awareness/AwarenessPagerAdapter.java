/*
 * Supplies the four fixed pages of the awareness pager in tab order: campaigns, required courses,
 * all courses and individual results. Positions 1 and 2 are both CoursesFragment instances. Only
 * position 1 gets the Required=true argument, and that is what tells the two apart. Each fragment
 * is created once here and returned by position.
 */
package app.awareness;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.awareness.campaigns.CampaignsFragment;
import app.ui.courses.CoursesFragment;
import app.results.individual.IndividualResultFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AwarenessPagerAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragments = new ArrayList<>(4);

    public AwarenessPagerAdapter(FragmentManager fm) {
        super(fm);
        Bundle requiredBundle = new Bundle();
        requiredBundle.putBoolean("Required", true);
        fragments.add(new CampaignsFragment());
        fragments.add(new CoursesFragment());
        fragments.add(new app.ui.courses.CoursesFragment());
        fragments.add(new IndividualResultFragment());
        fragments.get(1).setArguments(requiredBundle);
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments != null ? fragments.get(position) : null;
    }
}
