/*
 * BreachViewHolder subclass used for every breach row. Its constructor and bind pass straight
 * through to BreachViewHolder and add nothing.
 */
package app.campaign.ui;

import android.view.ViewGroup;

import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.models.Breach;

public class ExposureHolder extends BreachViewHolder {

    public ExposureHolder(ViewGroup parent, int layoutId, BreachViewHolder.ClickCallbacks listener) {
        super(parent, layoutId, listener);
    }

    @Override
    public void bind(Breach breach) {
        super.bind(breach);
    }
}
