/*
 * Lottie value callback that tints matched layers with the input text color. SRC_ATOP keeps each
 * pixel's alpha but replaces its color, and the color is read from resources on every call.
 */
package app.ui.widgets;

import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;
import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.ui.custom.GlowBottomNavigationView;

public final class GlowNavTintCallback implements SimpleLottieValueCallback<ColorFilter> {
    public final GlowBottomNavigationView navView;

    public GlowNavTintCallback(GlowBottomNavigationView glowBottomNavigationView) {
        this.navView = glowBottomNavigationView;
    }

    @Override
    public final ColorFilter getValue(LottieFrameInfo<ColorFilter> info) {
        return new PorterDuffColorFilter(this.navView.getResources().getColor(R.color.input_text_color), PorterDuff.Mode.SRC_ATOP);
    }
}
