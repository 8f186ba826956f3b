/*
 * Clears the courses search field when its clear button is tapped, then brings the collapsing
 * toolbar's scroll behaviour and the parent fragment's tab bar in line with the new state.
 */
package app.ui.courses;

import android.transition.TransitionManager;
import android.view.View;

import app.awareness.AwarenessFragment;

public final class ClearSearchClickListener implements View.OnClickListener {
    public final CoursesFragment fragment;

    public ClearSearchClickListener(CoursesFragment coursesFragment) {
        this.fragment = coursesFragment;
    }

    @Override
    public final void onClick(View view) {
        CoursesFragment coursesFragment = this.fragment;
        // Setting the text also fires the fragment's text watcher, which points the adapter back
        // at the full list after its 200 ms delay.
        coursesFragment.searchInput.setText("");
        // Now that the text is empty, the toolbar may scroll away only if the field is unfocused;
        // a focused field gets flag 0 and stays in place.
        coursesFragment.updateScrollFlags(coursesFragment.searchInput.hasFocus() ^ true);
        if (coursesFragment.parentCallback == null) {
            // The parent is resolved lazily if onCreate did not set it; both casts assume the
            // parent fragment is an AwarenessFragment.
            coursesFragment.parentCallback = (AwarenessFragment) coursesFragment.getParentFragment();
        }
        boolean hasFocus = coursesFragment.searchInput.hasFocus();
        AwarenessFragment parent = (AwarenessFragment) coursesFragment.parentCallback;
        // The visibility change that follows is animated inside the parent's root view. The tabs
        // stay hidden while the field keeps focus and come back otherwise.
        TransitionManager.beginDelayedTransition(parent.root);
        parent.tabLayout.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
    }
}
