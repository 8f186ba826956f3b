package app.common.android.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

import app.util.AnalyticsProvider;

/**
 * View helpers of the score views (ScoreBadge, ScoreAnimationView).
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    public static float dpToPx(float dp, Context context) {
        return AnalyticsProvider.dpToPx(dp, context);
    }

    /** The colour with its alpha multiplied by factor (0..1); 0.2 turns an opaque colour into a 20% tint. */
    public static int adjustAlpha(int color, float factor) {
        int alpha = Math.round(Color.alpha(color) * factor);
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * A filter that scales the saturation by intensity (1 keeps it, 0 is grey) and then turns the hue
     * by hueDegrees (-180..180).
     */
    public static ColorFilter createColorFilter(float hueDegrees, float intensity) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(intensity);
        float angle = (float) Math.toRadians(Math.max(-180f, Math.min(180f, hueDegrees)));
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        // Rotation about the grey axis, with the luminance weights 0.213, 0.715 and 0.072.
        float lr = 0.213f, lg = 0.715f, lb = 0.072f;
        ColorMatrix hue = new ColorMatrix(new float[]{
                lr + cos * (1 - lr) + sin * (-lr), lg + cos * (-lg) + sin * (-lg), lb + cos * (-lb) + sin * (1 - lb), 0, 0,
                lr + cos * (-lr) + sin * 0.143f, lg + cos * (1 - lg) + sin * 0.140f, lb + cos * (-lb) + sin * -0.283f, 0, 0,
                lr + cos * (-lr) + sin * (-(1 - lr)), lg + cos * (-lg) + sin * lg, lb + cos * (1 - lb) + sin * lb, 0, 0,
                0, 0, 0, 1, 0});
        matrix.postConcat(hue);
        return new ColorMatrixColorFilter(matrix);
    }
}
