/*
 * Supplies the external screen's ViewPager with pages from a list filled once in the constructor.
 */
package jalviza;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a single JalviZaFragment page; the list is created in the constructor.
 */
public class ExternalPagerAdapter extends FragmentPagerAdapter {

    public List<Fragment> fragments;

    public ExternalPagerAdapter(FragmentManager fm) {
        super(fm);
        fragments = new ArrayList<>(4);
        fragments.add(new JalviZaFragment());
    }

    @Override
    public int getCount() {
        // The null checks give zero pages and a null item only if the list is set to null;
        // position must lie within the list.
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments != null ? fragments.get(position) : null;
    }
}
