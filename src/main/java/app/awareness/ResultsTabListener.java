/*
 * Tapping the Results tab header calls AwarenessFragment.selectTab with the Results tab, which
 * restyles the labels and moves to page 3.
 */
package app.awareness;

import android.view.View;

public final class ResultsTabListener implements View.OnClickListener {
    public final AwarenessFragment fragment;

    public ResultsTabListener(AwarenessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.selectTab(this.fragment.resultsTab);
    }
}
