/*
 * Pairs a WaveSpec with a style code and builds both from the host's size. The code selects the
 * formulas in WaveProgress and the outline in WavePathBuilder.
 */
package ui.swipe.wave;

public class WaveStyle {

    public static final int STYLE_CLASSIC = 0;
    public static final int STYLE_BOOTS = 1;

    public WaveProgress.WaveSpec params;

    public int style = STYLE_CLASSIC;

    public WaveStyle(WaveProgress.WaveSpec params, int style) {
        this.params = params;
        this.style = style;
    }

    /**
     * Unknown codes get classic specs but keep their own code. The boots spec takes the host
     * height as its width and the host width as its height.
     */
    public static WaveStyle forStyle(int style, WaveViewDimensions host) {
        switch (style) {
            default:
            case STYLE_CLASSIC:
                return new WaveStyle(defaultParams(host), style);
            case STYLE_BOOTS:
                return new WaveStyle(new WaveProgress.WaveSpec(host.getWaveViewHeight(), host.getWaveViewWidth(), host.getWaveViewWidth() * 0.5f, 30f, 4f, 5f, 21f, 14f, 20f, 2f, 0.45f, 0.11f, 116f, 37f, 98f), style);
        }
    }

    public static WaveProgress.WaveSpec defaultParams(WaveViewDimensions host) {
        return new WaveProgress.WaveSpec(host.getWaveViewWidth(), host.getWaveViewHeight(), host.getWaveViewHeight() * 0.50f, 25f, 4f, 3f, 0f, 0f, 0f, 0f, 0.45f, 0.18f, 9f, 57f, 90f);
    }
}
