/*
 * When run, moves ExternalFragment's static view pager to its first page unless a bundle asks for
 * another tab.
 */
package jalviza;

import android.os.Bundle;

public final class SelectTabRunnable implements Runnable {

    public final Bundle bundle;
    @Override
    public final void run() {
        if (this.bundle != null) {
            // A missing SELECTED_TAB key counts as 0. Any other value leaves the current page
            // unchanged.
            if (this.bundle.getInt("SELECTED_TAB", 0) == 0) {
                ExternalFragment.viewPager.setCurrentItem(0);
            }
        } else {
            ExternalFragment.viewPager.setCurrentItem(0);
        }
    }

    public SelectTabRunnable(Bundle bundle) {
        this.bundle = bundle;
    }
}
