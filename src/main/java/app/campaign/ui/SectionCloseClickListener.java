/*
 * Passes a tap on to the callback, cast to RemediateListener, as remediate with false, the
 * holder's adapter position and its context.
 */
package app.campaign.ui;

import android.content.Context;
import android.view.View;

public final class SectionCloseClickListener implements View.OnClickListener {
    public final BreachViewHolder panel;

    public final BreachViewHolder.ClickCallbacks callback;

    public SectionCloseClickListener(final BreachViewHolder panel, final BreachViewHolder.ClickCallbacks callback) {
        this.panel = panel;
        this.callback = callback;
    }

    @Override
    public final void onClick(final View v) {

        // The position is read at tap time, so it reflects the item's current place in the
        // adapter.
        int position = panel.getAdapterPosition();
        Context context = panel.getContext();
        ((RemediateListener) callback).remediate(position, false, context);
    }

}
