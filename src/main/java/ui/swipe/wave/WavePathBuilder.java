/*
 * Builds an android Path for a wave-shaped region from a WaveProgress. buildPath reads the
 * progress's offsets, edge and size, traces an outline, then appends ten cubic segments taken from
 * a fixed control-point table. The style code picks the outline. STYLE_BOOTS draws a body from a
 * horizontal edge down to the bottom, with rounded top corners. Any other code draws a rectangle
 * right of a vertical edge. Callers call buildPath first and then read path, which each call
 * replaces with a new object.
 */
package ui.swipe.wave;

import android.graphics.Path;

import app.ui.anim.util.AnimMath;

public class WavePathBuilder {
    public WaveProgress wave;

    public WavePathBuilder(WaveProgress wave) {
        this.wave = wave;
    }

    /**
     * Sixty values are read six at a time as three (x, y) pairs, one cubic segment each, for ten
     * segments. Each pair goes through AnimMath.mapPoint and is then scaled by the current and
     * rest offsets.
     */
    public static float[] mPoints = {0f,0.13461f,0.05341f,0.24127f,0.15615f,0.33223f,0.23616f,
            0.40308f,0.33052f,0.45611f,0.50124f,0.53505f,0.51587f,0.54182f,0.56641f,0.56503f,
            0.57493f,0.56896f,0.72837f,0.63973f,0.80866f,0.68334f,0.87740f,0.73990f,0.96534f,
            0.81226f,1f,0.89361f,1f,1f,1f,1.10014f,0.95957f,1.18879f,0.86084f,1.27048f,0.78521f,
            1.33305f,0.70338f,1.37958f,0.52911f,1.46651f,0.52418f,1.46896f,0.50573f,1.47816f,0.50153f,
            1.48026f,0.31874f,1.57142f,0.23320f,1.62041f,0.15411f,1.68740f,0.05099f,1.77475f,0f,
            1.87092f,0f,2f};

    public Path path = new Path();

    public void buildPath() {
        float points[] = mPoints;
        // Initialize
        path = new Path();

        boolean inverted = wave.params.style == WaveStyle.STYLE_BOOTS;

        float bodyEdgeX = this.wave.edgeX();
        float xOffset = this.wave.currentOffset();
        float waveStartY = this.wave.restOffset();
        float waveStartX = inverted ? this.wave.offset - xOffset : this.wave.offset + waveStartY;

        float rectRight = this.wave.width;
        float rectBottom = this.wave.height;

        if (inverted) {
            float arcSize =  16 * WaveProgress.displayDensity();
            // The top-right corner starts where the last table x lands, but never left of width -
            // arcSize, and stays within 0..width. variation shrinks the corner as that point moves
            // right. For example, width 1080, arcSize 32 and a point at 1060 give left 1060,
            // variation 12, and a corner ending 20 below the edge.
            float left = AnimMath.clamp(Math.max(this.wave.width - arcSize, points[(int) (points.length - 1)] * xOffset + waveStartX), 0f, this.wave.width);
            float value = left - (this.wave.width - arcSize);
            float variation = AnimMath.clamp(value, 0f, arcSize);

            path.moveTo(left, bodyEdgeX);
            path.cubicTo(left, bodyEdgeX, this.wave.width, bodyEdgeX, this.wave.width, bodyEdgeX + arcSize - variation);
            path.lineTo(rectRight, rectBottom);
            path.lineTo(0, rectBottom);

            // The top-left corner gets radius arcSize - r: the first table x placed against
            // waveStartX, clamped to 0..arcSize. A point at 0 or further left gives r = arcSize
            // and a sharp corner.
            float min = AnimMath.clamp(Math.min(arcSize, points[0] * xOffset + waveStartX), 0f, arcSize);
            float r = AnimMath.clamp(-min + arcSize, 0f, arcSize);

            path.lineTo(0f, bodyEdgeX + arcSize);
            path.cubicTo(0f, bodyEdgeX + arcSize - r, 0f, bodyEdgeX, arcSize - r, bodyEdgeX);
            path.lineTo(waveStartX, bodyEdgeX);
        } else {
            // Here bodyEdgeX serves as an x and waveStartX as a y: the outline runs right of the
            // edge and comes back up it to where the segments begin.
            path.moveTo(bodyEdgeX, 0f);
            path.lineTo(rectRight, 0f);
            path.lineTo(rectRight, this.wave.height);
            path.lineTo(bodyEdgeX, this.wave.height);
            path.lineTo(bodyEdgeX, waveStartX);
        }

        float startX = inverted ? waveStartX : bodyEdgeX;
        float startY = inverted ? bodyEdgeX : waveStartX;

        // Every segment is placed from the same anchor (startX, startY), not from the previous end
        // point, so the table holds positions along the whole wave.
        for (int i = 0; i < points.length; i += 6) {
            float[] mappedSegment = AnimMath.mapPoint(points[i], points[i + 1], inverted);
            float[] mappedControlOne = AnimMath.mapPoint(points[i + 2], points[i + 3], inverted);
            float[] mappedEnd = AnimMath.mapPoint(points[i + 4], points[i + 5], inverted);

            // Points are mirrored horizontally and snapped to whole pixels
            float direction = -1f * xOffset;
            int controlPoint1X = (int) (mappedSegment[0] * direction + startX);
            // Table y is scaled by waveStartY and subtracted, so anchor y 500, waveStartY 200 and
            // table y 1 give 300.
            int controlPoint1Y = (int) (startY - waveStartY * mappedSegment[1]);
            int controlPoint2X = (int) (mappedControlOne[0] * direction + startX);
            int controlPoint2Y = (int) (startY - mappedControlOne[1] * waveStartY);
            float endX = (int) (direction * mappedEnd[0] + startX);
            float endY = (int) (startY - mappedEnd[1] * waveStartY);
            path.cubicTo(controlPoint1X, controlPoint1Y, controlPoint2X,
                    controlPoint2Y, endX, endY);
        }

        path.close();
    }
}
