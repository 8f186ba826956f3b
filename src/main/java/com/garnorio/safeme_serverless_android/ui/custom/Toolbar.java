/*
 * A toolbar row that inflates a layout with a title and a back image. The initial title comes from
 * index 21 of the styled attributes, setTitle replaces it later, and setBackPressedListener
 * attaches a click listener to the back image only.
 */
package com.garnorio.safeme_serverless_android.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resource.ids.ResourceIds;

import com.garnorio.safeme_serverless_android.R;

public class Toolbar extends LinearLayout {

    public TextView title;
    public ImageView backButton;

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.toolbar, this);

        // The array is read after inflation and recycled as soon as the title is set.
        TypedArray a = getContext().obtainStyledAttributes(attrs, ResourceIds.layoutAttrs, 0, 0);
        this.title = findViewById(R.id.title);
        this.backButton = findViewById(R.id.back);
        this.title.setText(a.getString(21));
        a.recycle();
    }

    public void setTitle(String titleText) {
        this.title.setText(titleText);
    }

    public void setBackPressedListener(OnClickListener v) {
        this.backButton.setOnClickListener(v);
    }
}
