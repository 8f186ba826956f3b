/*
 * A marker view centred on the highlighted point: getOffset shifts it left by half its width and
 * up by half its height.
 */
package app.graph;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.utils.MPPointF;

public class OffsetChart extends MarkerView {
    public OffsetChart(Context context, int layoutResource) {
        super(context, layoutResource);
    }

    @Override
    public MPPointF getOffset() {
        // Uses integer division; for example, a width of 51 gives -25.
        return new MPPointF(-(getWidth() / 2), -(getHeight() / 2));
    }
}
