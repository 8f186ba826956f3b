/*
 * A one-shot layout listener: once campaignsList is laid out, it scrolls the campaigns
 * NestedScrollView to the row in pendingScroll, then resets pendingScroll and unregisters itself.
 */
package app.awareness.campaigns;

import android.content.res.Resources;
import android.view.View;

import androidx.core.widget.NestedScrollView;

public class ScrollOnLayoutListener implements View.OnLayoutChangeListener {
    public final CampaignsFragment fragment;

    public ScrollOnLayoutListener(CampaignsFragment campaignsFragment) {
        this.fragment = campaignsFragment;
    }

    @Override
    public void onLayoutChange(View v, int l, int t, int r, int b, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        NestedScrollView scrollView = fragment.scrollView;
        // For example, rowHeight 120, pendingScroll 3 and density 2 give 720, and dividing by 3
        // gives y = 240. smoothScrollBy takes deltas, so the scroll ends at x 0, y 240.
        int y = (int) (fragment.rowHeight * (fragment.pendingScroll) * Resources.getSystem().getDisplayMetrics().density) / 3;
        scrollView.smoothScrollBy(0 - scrollView.getScrollX(), y - scrollView.getScrollY());
        fragment.pendingScroll = 0;
        fragment.campaignsList.removeOnLayoutChangeListener(this);
    }
}
