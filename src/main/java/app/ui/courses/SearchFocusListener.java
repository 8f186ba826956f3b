/*
 * Reacts to focus changes on the courses search field. It pins or releases the collapsing toolbar
 * and hides or shows the parent fragment's tab bar with an animated transition.
 */
package app.ui.courses;

import android.transition.TransitionManager;
import android.view.View;

import app.awareness.AwarenessFragment;

public final class SearchFocusListener implements View.OnFocusChangeListener {
    public final CoursesFragment fragment;

    public SearchFocusListener(CoursesFragment coursesFragment) {
        this.fragment = coursesFragment;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        CoursesFragment coursesFragment = this.fragment;
        // z is the new focus state. An unfocused field lets the toolbar scroll away only if the
        // search text is also empty, which updateScrollFlags checks.
        coursesFragment.updateScrollFlags(z ^ true);
        if (coursesFragment.parentCallback == null) {
            // The parent is resolved lazily, as in the clear button's listener; the cast assumes
            // an AwarenessFragment parent.
            coursesFragment.parentCallback = (AwarenessFragment) coursesFragment.getParentFragment();
        }
        // the tabs stay hidden while the search field is focused or holds text
        boolean hideTabs = z || !coursesFragment.searchInput.getText().toString().isEmpty();
        AwarenessFragment parent = (AwarenessFragment) coursesFragment.parentCallback;
        // beginDelayedTransition animates the tab bar's visibility change inside parent.root.
        TransitionManager.beginDelayedTransition(parent.root);
        parent.tabLayout.setVisibility(hideTabs ? View.GONE : View.VISIBLE);
    }
}
