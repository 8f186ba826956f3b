/*
 * Reads corner radius, shadow radius, offsets and colors from layout attributes, falling back to
 * resource defaults, and pads itself so children stay clear of the shadow. On each change to a
 * nonzero size it paints one shadowed rounded rectangle into a new bitmap the size of the view and
 * makes that bitmap its background. Padding is computed only in the constructor, so later changes
 * to the fields affect only the next drawing.
 */
package com.dd;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.garnorio.safeme_serverless_android.R;

/**
 * Frame layout with support for a rounded corner shadow.
 */
public class ShadowLayout extends FrameLayout {
    public float cornerRadius;
    public float shadowRadius;
    public float dx;
    public float dy;
    public int shadowColor;
    public int fillColor;

    /**
     * Pads each side by the shadow radius plus the absolute offset on that axis, cast down to int:
     * shadowRadius 10, dx -4 and dy 6.5 give 14 left and right, and 16 top and bottom.
     */
    public ShadowLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.ShadowLayout, 0, 0);
        // With no typed array every field stays zero, giving zero padding and a fully transparent
        // fill.
        if (t != null) {
            try {
                cornerRadius = t.getDimension(
                        0,
                        getResources()
                                .getDimension(R.dimen.default_corner_radius)
                );
                shadowRadius = t.getDimension(
                        5,
                        getResources()
                                .getDimension(R.dimen.default_shadow_radius)
                );
                dx = t.getDimension(1, 0);
                dy = t.getDimension(2, 0);
                shadowColor = t.getColor(
                        4,
                        getResources().getColor(R.color.default_shadow_color)
                );
                fillColor = t.getColor(
                        3,
                        getResources().getColor(R.color.default_fill_color)
                );
            } finally {
                // Recycling in finally returns the array even when a getter throws.
                t.recycle();
            }
        }

        // set padding so the child content sits within the shadow.
        setPadding(
                (int) (shadowRadius + Math.abs(dx)),
                (int) (shadowRadius + Math.abs(dy)),
                (int) (shadowRadius + Math.abs(dx)),
                (int) (shadowRadius + Math.abs(dy))
        );
    }

    @Override
    public void onSizeChanged(final int width, final int height, final int oldWidth, final int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);

        // Bitmap.createBitmap rejects a zero width or height, so zero sizes draw nothing and keep
        // the old background.
        if (width > 0 && height > 0) {
            float _cornerRadius = cornerRadius;
            float _shadowRadius = shadowRadius;
            float _dx = dx;
            float _dy = dy;
            int _shadowColor = shadowColor;
            int _fillColor = fillColor;

            final Bitmap output = Bitmap.createBitmap(
                    width,
                    height,
                    Bitmap.Config.ARGB_8888
            );
            final Canvas canvas = new Canvas(output);

            final RectF rect = new RectF(
                    _shadowRadius,
                    _shadowRadius,
                    width - _shadowRadius,
                    height - _shadowRadius
            );

            // Either sign shrinks top and bottom by the absolute dy, and dx below does the same
            // for left and right, so the shape lines up with the padded child area; width 200,
            // shadowRadius 10 and dx -4 give left 14 and right 186.
            if (_dy > 0) {
                rect.top += _dy;
                rect.bottom -= _dy;
            } else if (_dy < 0) {
                rect.top += Math.abs(_dy);
                rect.bottom -= Math.abs(_dy);
            }
            if (_dx > 0) {
                rect.left += _dx;
                rect.right -= _dx;
            } else if (_dx < 0) {
                rect.left += Math.abs(_dx);
                rect.right -= Math.abs(_dx);
            }

            final Paint shadowPaint = new Paint();
            shadowPaint.setAntiAlias(true);
            shadowPaint.setColor(_fillColor);
            shadowPaint.setStyle(Paint.Style.FILL);

            // The shadow layer is left off in the layout editor preview, which then shows only the
            // filled shape.
            if (!isInEditMode()) {
                shadowPaint.setShadowLayer(_shadowRadius, _dx, _dy, _shadowColor);
            }

            canvas.drawRoundRect(rect, _cornerRadius, _cornerRadius, shadowPaint);
            setBackground(new BitmapDrawable(getResources(), output));
        }
    }
}
