/*
 * Expands or collapses a breach row by updating the adapter rather than the holder. A tap first
 * starts a 100 ms layout transition on the row, unless the row is the last item and already
 * expanded. It then adds the row's position to the adapter's selectedPositions or removes it, and
 * rebinds the row with the new state as a Boolean payload. isExpanded is left for that rebind to
 * change.
 */
package app.campaign.ui;

import android.transition.AutoTransition;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.view.View;

public final class SectionToggleClickListener implements View.OnClickListener {
    public final BreachViewHolder panel;

    public final BreachViewHolder.ClickCallbacks callback;

    public SectionToggleClickListener(final BreachViewHolder panel, final BreachViewHolder.ClickCallbacks callback) {
        this.panel = panel;
        this.callback = callback;
    }

    @Override
    public final void onClick(final View v) {

        if (!panel.isLastItem || !panel.isExpanded) {
            Transition mAutoTrans;
            mAutoTrans = new AutoTransition();
            mAutoTrans.setDuration(100);
            TransitionManager.beginDelayedTransition(panel.itemRoot,
                    mAutoTrans);
        }

        // Toggle the expanded status.
        int position = panel.getAdapterPosition();

        boolean expand = !panel.isExpanded;
        if (expand) {
            ((RemediateListener) callback).adapter.selectedPositions.add(position);
        } else {
            ((RemediateListener) callback).adapter.selectedPositions.remove(Integer.valueOf(position));
        }
        ((RemediateListener) callback).adapter.notifyItemChanged(position, expand);


    }
}
