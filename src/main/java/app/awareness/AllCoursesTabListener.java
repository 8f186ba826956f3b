/*
 * Tapping the All Courses tab header asks the owning AwarenessFragment to select that tab, which
 * restyles the labels and moves to page 2.
 */
package app.awareness;

import android.view.View;

public final class AllCoursesTabListener implements View.OnClickListener {
    public final AwarenessFragment fragment;

    public AllCoursesTabListener(AwarenessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.selectTab(this.fragment.allCoursesTab);
    }
}
