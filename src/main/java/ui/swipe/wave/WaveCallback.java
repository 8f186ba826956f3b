/*
 * Single-method callback interface; onFinished takes no arguments and returns nothing.
 */
package ui.swipe.wave;

public interface WaveCallback {
    void onFinished();
}
