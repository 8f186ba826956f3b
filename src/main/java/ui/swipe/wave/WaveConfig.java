/*
 * Holds the width as size and a threshold of 15*scale.
 */
package ui.swipe.wave;

public class WaveConfig {
    public float size;
    public float threshold;

    public WaveConfig(int width, int height, float scale) {
        size = width;
        threshold = 15.0f * scale;
    }
}
