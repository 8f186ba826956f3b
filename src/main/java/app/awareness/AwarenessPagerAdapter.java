package app.awareness;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.awareness.campaigns.CampaignsFragment;
import app.ui.courses.CoursesFragment;
import app.results.individual.IndividualResultFragment;

import b.l.a.i_2;
import b.l.a.p;

import java.util.ArrayList;
import java.util.List;

/**
 * Fixed four pages in tab order: campaigns, required courses, all courses, results.
 */
public class AwarenessPagerAdapter extends p {
    public List<Fragment> fragments = new ArrayList<>(4);

    public AwarenessPagerAdapter(i_2 fm) {
        super(fm);
        Bundle requiredBundle = new Bundle();
        requiredBundle.putBoolean("Required", true);
        fragments.add(new CampaignsFragment());
        fragments.add(new CoursesFragment());
        // Positions 1 and 2 are both CoursesFragment.
        fragments.add(new app.ui.courses.CoursesFragment());
        fragments.add(new IndividualResultFragment());
        // Only position 1 gets Required=true. Position 2 has no arguments.
        fragments.get(1).setArguments(requiredBundle);
    }

    @Override
    public int c() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment e(int position) {
        return fragments != null ? fragments.get(position) : null;
    }
}
