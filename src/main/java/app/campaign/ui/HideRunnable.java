/*
 * Hides the tryAgain view of the given BreachViewHolder each time it runs; because it changes a
 * view, it has to run on the main thread.
 */
package app.campaign.ui;

import android.view.View;

public class HideRunnable implements Runnable{

        public final BreachViewHolder owner;

        public HideRunnable(BreachViewHolder owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            owner.tryAgain.setVisibility(View.GONE);
        }
}
