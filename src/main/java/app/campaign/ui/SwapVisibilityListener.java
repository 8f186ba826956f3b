/*
 * Hides the holder's responseLayout and shows its buttonLayout on each tap.
 */
package app.campaign.ui;

import android.view.View;

public final class SwapVisibilityListener implements View.OnClickListener {
    public final BreachViewHolder panel;

    public SwapVisibilityListener(final BreachViewHolder panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(final View view) {
        panel.responseLayout.setVisibility(View.GONE);
        panel.buttonLayout.setVisibility(View.VISIBLE);
    }
}
