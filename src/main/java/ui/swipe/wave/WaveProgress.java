/*
 * Turns a progress value and a WaveStyle into the numbers WavePathBuilder reads: edgeX, a current
 * offset, a rest offset, an alpha and the view size. computeBounce and dampedOffset are the two
 * motion curves. currentOffset and restOffset swap them between the classic style and every other
 * style. Tuning values come from params.params, and densities come from the system display
 * metrics.
 */
package ui.swipe.wave;

import android.content.res.Resources;

import app.ui.anim.util.AnimMath;

public class WaveProgress {

    public enum TouchMode {
        DRAG, TAP
    }

    public WaveStyle params;
    public float progress;
    public float offset;
    public float height;
    public float width;

    public static float displayDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public WaveProgress(WaveStyle style, WaveDirection di, float offset, float progress, TouchMode mode, float height, float width) {
        this.params = style;
        this.offset = offset;
        this.progress = progress;
        this.height = height;
        this.width = width;
    }

    /**
     * Falls by bottom per unit of progress and stops at 0. For example, bottom 3 gives 0.4 at
     * progress 0.2 and 0 from one third onward.
     */
    public float computeAlpha() {
        return Math.max(1f - progress * params.params.bottom, 0f);
    }

    /**
     * Scales an interpolated base, running from density×radius to 0.9×spec height, by a style
     * factor. The classic quadratic is 1 at progress 0 and 0.38 at 0.5. Any other style ramps 9p +
     * 1, capped at 1.5 from progress of about 0.056.
     */
    public final float computeBounce() {
        float progress = AnimMath.interpolate(displayDensity() * params.params.radius, params.params.height * 0.9f, this.progress, 0, 0.4f);
        switch (params.style) {
            case WaveStyle.STYLE_CLASSIC:
                return progress * (float) (Math.pow(this.progress * 0.9f, 2) * 4f - this.progress * 2.86f + 1f);
            default:
            case WaveStyle.STYLE_BOOTS:
                return progress * AnimMath.clamp((float)(this.progress * 9f + 1f), 0f, 1.5f);
        }
    }

    /**
     * Classic uses the damped curve here and the bounce curve as restOffset; other styles swap the
     * two.
     */
    public float currentOffset() {
        switch (params.style) {
            case WaveStyle.STYLE_CLASSIC:
                return dampedOffset();
            default:
            case WaveStyle.STYLE_BOOTS:
                return computeBounce();
        }
    }

    public float edgeX() {
        return params.params.width - AnimMath.interpolate(params.params.right, params.params.width, progress, 0.5f, 0.8f);
    }

    public final float dampedOffset() {
        float maxOffset = params.params.width * 0.8f,
                offset;
        if (progress <= 0.4f) {
            offset = 1f * AnimMath.interpolate(displayDensity() * params.params.peak, maxOffset, progress, 0f, 0.4f);
        } else if (progress >= 1f) {
            offset = 1f * maxOffset;
        } else {
            // t maps progress 0.4..1 onto 0..1, and the result is maxOffset times a cosine
            // decaying by exp(-2.04t). For example, progress 0.7 gives t 0.5 and about -0.25 ×
            // maxOffset.
            float t = (progress - 0.4f) / 0.6f;
            float amplitude = (float) Math.pow(-1 * Math.pow(2.0408163f, 2) + Math.pow(5.102041f, 2), 0.5),
                    phase = -2.0408163f;
            offset = 1f * (float) (Math.cos(amplitude * t) * maxOffset * Math.exp(phase * t));
        }
        return offset;
    }

    public float restOffset() {
        switch (params.style) {
            case WaveStyle.STYLE_CLASSIC:
                return computeBounce();
            default:
            case WaveStyle.STYLE_BOOTS:
                return dampedOffset();
        }
    }
    
    public static class WaveSpec {
        public float width;
        public float height;
        public float amplitude;
        public float bottom;
        public float right;
        public float peak;
        public float radius;

        /**
         * The fifteen arguments are positional; only positions 1, 2, 4, 6, 13, 14 and 15 are kept.
         */
        public WaveSpec(float width, float height, float center, float amplitude, float spacing, float bottom, float startX, float startY, float endX, float endY, float stiffness, float damping, float right, float peak, float radius) {
            this.width = width;
            this.height = height;
            this.amplitude = amplitude;
            this.bottom = bottom;
            this.right = right;
            this.peak = peak;
            this.radius = radius;
        }
    }
}
