/*
 * Text span that swaps in its own typeface but keeps the style already on the paint. It applies
 * the same change for measuring and drawing, so layout widths match the drawn text.
 */
package app.ui.widgets;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class CustomTypefaceSpan extends MetricAffectingSpan {
    public final Typeface typeface;

    public CustomTypefaceSpan(Typeface typeface2) {
        this.typeface = typeface2;
    }

    @SuppressLint("WrongConstant")
    public final void applyTypeface(TextPaint textPaint) {
        Typeface typeface2 = textPaint.getTypeface();
        // A paint with no typeface counts as style 0 (normal), while a bold paint yields the given
        // family in bold.
        int style = typeface2 != null ? typeface2.getStyle() : 0;
        textPaint.setTypeface(Typeface.create(this.typeface, style));
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        applyTypeface(textPaint);
    }

    @Override
    public void updateMeasureState(TextPaint textPaint) {
        applyTypeface(textPaint);
    }
}
