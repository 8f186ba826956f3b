package app.ui.widgets;

import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;
import com.garnorio.safeme_serverless_android.R;

/**
 * Color filter for one tab. itemIndex is compared with selectedIndex on every call to getValue, so
 * a change of selection shows up the next time it runs.
 */
public final class TabTintCallback implements SimpleLottieValueCallback<ColorFilter> {
    public final GlowNavSetupListener owner;
    public final int itemIndex;

    public TabTintCallback(GlowNavSetupListener glowNavSetupListener, int i) {
        this.owner = glowNavSetupListener;
        this.itemIndex = i;
    }

    @Override
    public final ColorFilter getValue(LottieFrameInfo<ColorFilter> info) {
        // The selected tab gets the highlight color, all others the default text color
        return new PorterDuffColorFilter(this.owner.navView.getResources()
                .getColor(this.owner.navView.selectedIndex == this.itemIndex ? R.color.home_tab_selected : R.color.input_text_color), PorterDuff.Mode.SRC_ATOP);
    }
}
