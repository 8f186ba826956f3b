package jalviza;

import androidx.fragment.app.Fragment;

import b.l.a.i_2;
import b.l.a.p;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a single JalviZaFragment page; the list is created in the constructor.
 */
public class ExternalPagerAdapter extends p {

    public List<Fragment> fragments;

    public ExternalPagerAdapter(i_2 fm) {
        super(fm);
        fragments = new ArrayList<>(4);
        fragments.add(new JalviZaFragment());
    }

    @Override
    public int c() {
        // Reports 0 pages if the list is null.
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment e(int position) {
        return fragments != null ? fragments.get(position) : null;
    }
}
