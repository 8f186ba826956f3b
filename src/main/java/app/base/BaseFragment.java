package app.base;

import androidx.fragment.app.Fragment;

/**
 * Base of the full-screen fragments: their content starts below the status bar.
 */
public abstract class BaseFragment extends Fragment {

    /** The status-bar height in px (0 when the platform names none). */
    public int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    public int getTopMargin() {
        return getStatusBarHeight();
    }

    public int getTopInset() {
        return getStatusBarHeight();
    }
}
