package app.client.android.ui.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.core.content.ContextCompat;

import com.garnorio.safeme_serverless_android.R;
import com.garnorio.safeme_serverless_android.ui.graph.DragLineChart;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.Utils;

/**
 * The score history curve: the line is shaded from the very-high-risk colour at the bottom of the
 * chart to the very-low-risk colour at the top. While the chart is expanded (ExpandClickListener
 * sets expanded), the highlighted past score also gets a dot.
 */
public class GraphRenderer extends LineChartRenderer {
    public boolean expanded = false;
    public final int bottomColor;
    public final int topColor;
    public final DragLineChart chart;

    public GraphRenderer(Context context, DragLineChart chart) {
        super(chart);
        this.chart = chart;
        bottomColor = ContextCompat.getColor(context, R.color.score_very_low);
        topColor = ContextCompat.getColor(context, R.color.score_very_high);
    }

    @Override
    public void drawData(Canvas c) {
        RectF content = chart.getContentRect();
        mRenderPaint.setShader(new LinearGradient(0f, content.bottom, 0f, content.top, bottomColor, topColor, Shader.TileMode.CLAMP));
        super.drawData(c);
        mRenderPaint.setShader(null);
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        super.drawHighlighted(c, indices);
        if (!expanded) {
            return;
        }
        for (Highlight h : indices) {
            mHighlightPaint.setStyle(android.graphics.Paint.Style.FILL);
            c.drawCircle(h.getDrawX(), h.getDrawY(), Utils.convertDpToPixel(4f), mHighlightPaint);
            mHighlightPaint.setStyle(android.graphics.Paint.Style.STROKE);
        }
    }
}
