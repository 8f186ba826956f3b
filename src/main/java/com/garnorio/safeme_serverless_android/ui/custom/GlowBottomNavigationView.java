/*
 * A bottom navigation bar that swaps each of its five item views for a Lottie animation and paints
 * a radial glow behind the items, placed according to an IndicatorState. The constructor reads the
 * radius and colours from styled attributes, shows or hides the action_external item from a stored
 * preference flag, and then calls setupNavItems, which prepares glowPaint and rebuilds the content
 * of every item. draw paints the glow first, taking its position and opacity from indicator, and
 * then lets the superclass draw the items over it.
 */
package com.garnorio.safeme_serverless_android.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import app.resource.ids.ResourceIds;

import app.prefs.PrefsManager;

import app.ui.widgets.GlowNavTintCallback;
import app.ui.widgets.IndicatorState;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.garnorio.safeme_serverless_android.R;

public class GlowBottomNavigationView extends BottomNavigationView {

    public int shadowColor;
    /**
     * The int cast drops the fraction, so the radius is a whole number of pixels.
     */
    public int shadowRadius;
    public boolean glowVisible;
    public int fillColor;
    /**
     * draw reads indicator.fraction as the glow's x, offset as its y and color as an opacity
     * percentage.
     */
    public IndicatorState indicator = new IndicatorState();
    public int selectedIndex = -1;
    public Paint glowPaint = new Paint();

    public GlowBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Indices 0, 1 and 2 of ResourceIds.iconAttrs map to fill colour, shadow colour and
        // radius, each with a resource default.
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.iconAttrs, 0, 0);

        if (a != null) {
            try {
                shadowRadius = (int) a.getDimension(2,
                        getResources().getDimension(R.dimen.default_shadow_radius));
                shadowColor = a.getColor(1,
                        getResources().getColor(R.color.default_shadow_color));
                fillColor = a.getColor(0,
                        getResources().getColor(R.color.default_fill_color));
            } finally {
                a.recycle();
            }
        }

        MenuItem outMenuItem = getMenu().findItem(R.id.action_external);
        // Reads the boolean "exposure_settings" from the private preferences file "mysharedpref";
        // the default of false keeps the item hidden until the flag has been stored.
        boolean hide = PrefsManager.getInstance(getContext()).context
                .getSharedPreferences("mysharedpref", 0)
                .getBoolean("exposure_settings", false);
        outMenuItem.setVisible(hide);
        // This runs after the attributes are read, so glowPaint gets the resolved shadowColor.
        setupNavItems();
    }

    public final void setupNavItems() {
        glowPaint.setColor(shadowColor);
        glowPaint.setStyle(Paint.Style.FILL);
        glowPaint.setAntiAlias(true);
        // The first child of BottomNavigationView is its menu view, and the loop covers its item
        // views at indices 0 to 4, one for each animation asset below.
        BottomNavigationMenuView v = (BottomNavigationMenuView) getChildAt(0);
        for (int i = 0; i < 5; i++) {
            BottomNavigationItemView iv = (BottomNavigationItemView) v.getChildAt(i);
            // Passing this with attachToRoot false builds layout params for this view without
            // attaching; the view is added to the item view by hand further down.
            View itemRoot = LayoutInflater.from(getContext()).inflate(R.layout.item_bottom_navigation, this, false);

            LottieAnimationView popUpAnim = new LottieAnimationView(getContext());
            // Clears the item's default icon and label so that only the inflated layout is left in
            // it.
            iv.removeAllViews();

            switch (i) {
                case 0:
                    popUpAnim.setAnimation("icon_main.json");
                    break;
                case 1:
                    popUpAnim.setAnimation("icon_book.json");
                    break;
                case 2:
                    popUpAnim.setAnimation("icon_phone.json");
                    break;

                case 3:
                    popUpAnim.setAnimation("icon_glasses.json");
                    break;
                case 4:
                    popUpAnim.setAnimation("icon_profile.json");
                    break;
            }


            // A fixed SRC_ATOP tint in input_text_color is applied to the whole animation view.
            popUpAnim.setColorFilter(getResources().getColor(R.color.input_text_color), PorterDuff.Mode.SRC_ATOP);
            // KeyPath "**" matches every layer, so GlowNavTintCallback, given this view, supplies
            // the colour filter for all layers when they are drawn.
            popUpAnim.addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER, new GlowNavTintCallback(GlowBottomNavigationView.this));

            ViewGroup iconView = itemRoot.findViewById(R.id.bottom_nav_item_root);
            iconView.addView(popUpAnim);
            iv.addView(itemRoot);
        }
    }

    @Override
    public void draw(Canvas canvas) {

        // indicator.color is a percentage (0-100) mapped onto the paint alpha
        int alpha = Math.round(indicator.color / 100.0f * 255.0f);
        // A value of 50 maps to round(127.5) = 128.
        glowPaint.setAlpha(alpha);
        // The gradient is rebuilt on every draw at the current indicator position, running from
        // shadowColor at the centre to fillColor at the radius.
        RadialGradient gradient = new RadialGradient(indicator.fraction, indicator.offset, shadowRadius, shadowColor, fillColor, Shader.TileMode.MIRROR);
        glowPaint.setShader(gradient);
        canvas.drawCircle(indicator.fraction, indicator.offset, shadowRadius, glowPaint);
        // The superclass is drawn after the glow so that the items render on top of it.
        super.draw(canvas);
    }
}
