package app.ui.widgets;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.ui.custom.GlowBottomNavigationView;

/**
 * Gives every tab the default text color whatever the selection. Unlike TabTintCallback, it holds
 * no tab index.
 */
public final class GlowNavTintCallback implements c.a.a.e0.e_2 {
    public final GlowBottomNavigationView navView;

    public GlowNavTintCallback(GlowBottomNavigationView glowBottomNavigationView) {
        this.navView = glowBottomNavigationView;
    }

    @Override // c.a.a.e0.e_2
    public final Object a(c.a.a.e0.b_2 info) {
        return new PorterDuffColorFilter(this.navView.getResources().getColor(R.color.input_text_color), PorterDuff.Mode.SRC_ATOP);
    }
}
