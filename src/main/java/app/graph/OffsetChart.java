package app.graph;

import android.content.Context;

public class OffsetChart extends c.f.a.a.c.h_2 {
    public OffsetChart(Context context, int layoutResource) {
        super(context, layoutResource);
    }

    @Override
    public c.f.a.a.k.c_2 getOffset() {
        // Minus half the width and height, using integer division; a 101 x 40 view gives (-50,
        // -20).
        return new c.f.a.a.k.c_2(-(getWidth() / 2), -(getHeight() / 2));
    }
}
