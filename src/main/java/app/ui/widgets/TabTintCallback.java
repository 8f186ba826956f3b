package app.ui.widgets;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import com.garnorio.safeme_serverless_android.R;

/**
 * Color filter for one tab. itemIndex is compared with selectedIndex on every call to a, so a
 * change of selection shows up the next time a runs.
 */
public final class TabTintCallback implements c.a.a.e0.e_2 {
    public final GlowNavSetupListener owner;
    public final int itemIndex;

    public TabTintCallback(GlowNavSetupListener glowNavSetupListener, int i) {
        this.owner = glowNavSetupListener;
        this.itemIndex = i;
    }

    @Override // c.a.a.e0.e_2
    public final Object a(c.a.a.e0.b_2 info) {
        // The selected tab gets the highlight color, all others the default text color
        return new PorterDuffColorFilter(this.owner.navView.getResources()
                .getColor(this.owner.navView.selectedIndex == this.itemIndex ? R.color.home_tab_selected : R.color.input_text_color), PorterDuff.Mode.SRC_ATOP);
    }
}
