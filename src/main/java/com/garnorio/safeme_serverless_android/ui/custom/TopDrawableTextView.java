/*
 * A text view that moves its left and right compound drawables up so that they line up with the
 * first line of text instead of the view's centre.
 */
package com.garnorio.safeme_serverless_android.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TopDrawableTextView extends AppCompatTextView {

    public TopDrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * New bounds are set after super has drawn, so they take effect on the next draw. The offset
     * is half the first line's height minus half the view's height, plus 8 px. For example, with a
     * height of 100 and line bounds spanning 40, (41 / 2 = 20) - 50 + 8 gives -22.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        int textHeight = getHeight() / 2;

        Rect boundsRect = new Rect();
        getLineBounds(0, boundsRect);
        int firstLineHeight = boundsRect.bottom - boundsRect.top + 1;
        firstLineHeight = firstLineHeight / 2;

        int offsetX = firstLineHeight - textHeight + 8;

        Drawable[] drawables = getCompoundDrawables();

        // Index 0 of getCompoundDrawables is the left drawable and index 2 is the right one; both
        // keep their intrinsic size with x starting at 0.
        Drawable topDrawable = drawables[0];
        if (topDrawable != null) {
            topDrawable.setBounds(0,
                    offsetX,
                    topDrawable.getIntrinsicWidth(),
                    offsetX + topDrawable.getIntrinsicHeight());
        }

        Drawable rightDrawable = drawables[2];

        if (rightDrawable != null) {
            rightDrawable.setBounds(0,
                    offsetX,
                    rightDrawable.getIntrinsicWidth(),
                    offsetX + rightDrawable.getIntrinsicHeight());
        }
    }
}
