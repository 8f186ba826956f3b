/*
 * Tapping the Required tab header calls AwarenessFragment.selectTab with the Required tab, which
 * restyles the labels and moves to page 1.
 */
package app.awareness;

import android.view.View;

public final class RequiredTabListener implements View.OnClickListener {
    public final AwarenessFragment fragment;

    public RequiredTabListener(AwarenessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.selectTab(this.fragment.requiredTab);
    }
}
