package app.ui.anim.util;

/**
 * The small bits of arithmetic the wave shapes are built with.
 */
public final class AnimMath {

    private AnimMath() {
    }

    /**
     * Maps t from [tStart, tEnd] onto [from, to]; before tStart it gives from, after tEnd to. For
     * example interpolate(0, 100, 0.6f, 0.5f, 0.7f) = 50.
     */
    public static float interpolate(float from, float to, float t, float tStart, float tEnd) {
        float fraction = clamp((t - tStart) / (tEnd - tStart), 0f, 1f);
        return from + (to - from) * fraction;
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * The point (x, y) as {x, y}, or as {y, x} when the axes are swapped (a wave on a bottom edge
     * instead of a side edge).
     */
    public static float[] mapPoint(float x, float y, boolean swapAxes) {
        return swapAxes ? new float[]{y, x} : new float[]{x, y};
    }
}
