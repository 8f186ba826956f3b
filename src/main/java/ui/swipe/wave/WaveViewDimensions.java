/*
 * Supplies the host view height and width that size wave specs, paths and handles.
 */
package ui.swipe.wave;

public interface WaveViewDimensions {
    int getWaveViewHeight();
    int getWaveViewWidth();
}
