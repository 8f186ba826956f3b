package app.graph;

import android.content.Context;

import com.garnorio.safeme_serverless_android.R;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;

/**
 * Line data set that starts with no entries and an empty label. It is drawn as a cubic bezier
 * curve using the linear_graph_gradient drawable.
 */
public class GradientLineDataSet extends LineDataSet {
    public GradientLineDataSet(Context context) {
        super(new ArrayList<>(), "");
        setMode(LineDataSet.Mode.CUBIC_BEZIER);
        setFillDrawable(context.getDrawable(R.drawable.linear_graph_gradient));
        setDrawFilled(false);
        setDrawCircles(false);
        setLineWidth(2.0f);
        setDrawHorizontalHighlightIndicator(false);
        setDrawVerticalHighlightIndicator(false);
    }
}
