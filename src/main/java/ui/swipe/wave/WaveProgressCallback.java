package ui.swipe.wave;

/**
 * Marker for the object that receives color and alpha updates from a wave handle.
 */
public interface WaveProgressCallback {}
