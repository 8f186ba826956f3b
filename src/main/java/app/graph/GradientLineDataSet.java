package app.graph;

import android.content.Context;

import com.garnorio.safeme_serverless_android.R;

import java.util.ArrayList;

/**
 * Line data set that starts with no entries and an empty label. It is drawn as a cubic bezier
 * curve using the linear_graph_gradient drawable.
 */
public class GradientLineDataSet extends c.f.a.a.d.h_2 {
    public GradientLineDataSet(Context context) {
        super(new ArrayList<>(), "");
        this.C = c.f.a.a.d.h_2.a_2.CUBIC_BEZIER;
        Object ignored = b.i.c.a_2.a;
        this.y = context.getDrawable(R.drawable.linear_graph_gradient);
        this.B = false;
        this.J = false;
        this.A = c.f.a.a.k.f_2.d(2.0f);
        this.v = false;
        this.u = false;
    }
}
