/*
 * A profile menu row that inflates a layout with an icon, a title and two alternative views. The
 * styled attributes give the icon drawable at index 0 and the title at index 1. setEnterprise
 * makes exactly one of the two alternative views visible.
 */
package com.garnorio.safeme_serverless_android.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resource.ids.ResourceIds;

import com.garnorio.safeme_serverless_android.R;

public class ProfileMenuItem extends LinearLayout {

    public ImageView icon;
    public TextView title;
    public View enterpriseView, basicView;

    public ProfileMenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(getContext(), R.layout.profile_menu_item, this);
        this.icon = findViewById(R.id.icon);
        this.title = findViewById(R.id.title);
        this.enterpriseView = findViewById(R.id.enterprise_view);
        this.basicView = findViewById(R.id.basic_view);

        TypedArray a = getContext().obtainStyledAttributes(attrs, ResourceIds.dividerAttrs, 0, 0);
        this.icon.setImageDrawable(a.getDrawable(0));
        this.title.setText(a.getString(1));
        a.recycle();
    }

    /**
     * Uses GONE, not INVISIBLE, so the hidden variant takes no space in the row.
     */
    public void setEnterprise(boolean enterprise) {
        this.enterpriseView.setVisibility(enterprise ? View.VISIBLE : View.GONE);
        this.basicView.setVisibility(enterprise ? View.GONE : View.VISIBLE);
    }
}
