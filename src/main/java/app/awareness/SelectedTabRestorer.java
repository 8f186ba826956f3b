/*
 * Chooses the starting tab once the fragment's view exists. A saved SELECTED_TAB index from 0 to 3
 * reselects that tab, and an out-of-range saved index leaves the selection alone. With no saved
 * state at all, All Courses is selected. A saved bundle that lacks the key reads as 0, the
 * Campaigns tab.
 */
package app.awareness;

import android.os.Bundle;

public final class SelectedTabRestorer implements Runnable {
    public final AwarenessFragment fragment;
    public final Bundle savedInstanceState;

    public SelectedTabRestorer(AwarenessFragment fragment, Bundle bundle) {
        this.fragment = fragment;
        this.savedInstanceState = bundle;
    }

    @Override
    public final void run() {
        if (savedInstanceState != null) {
            switch (savedInstanceState.getInt("SELECTED_TAB", 0)) {
                case 0:
                    fragment.selectTab(fragment.campaignsTab);
                    return;
                case 1:
                    fragment.selectTab(fragment.requiredTab);
                    return;
                case 2:
                    fragment.selectTab(fragment.allCoursesTab);
                    return;
                case 3:
                    fragment.selectTab(fragment.resultsTab);
                    return;
                default:
                    return;
            }
        } else {
            fragment.selectTab(fragment.allCoursesTab);
        }
    }
}
