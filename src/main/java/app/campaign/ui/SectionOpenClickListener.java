/*
 * Works like SectionCloseClickListener but calls remediate with true, passing the holder's adapter
 * position at tap time and its context; the callback must be a RemediateListener, or the cast
 * throws.
 */
package app.campaign.ui;

import android.content.Context;
import android.view.View;

// remediation onclick listener
public final class SectionOpenClickListener implements View.OnClickListener {
    public final BreachViewHolder panel;

    public final BreachViewHolder.ClickCallbacks callback;

    public SectionOpenClickListener(final BreachViewHolder panel, final BreachViewHolder.ClickCallbacks callback) {
        this.panel = panel;
        this.callback = callback;
    }

    @Override
    public final void onClick(final View v) {
        int position = panel.getAdapterPosition();
        Context context = panel.getContext();
        ((RemediateListener) callback).remediate(position, true, context);
    }
}
