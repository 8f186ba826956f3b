/*
 * Enum naming the two horizontal wave directions, LEFT and RIGHT.
 */
package ui.swipe.wave;

public enum WaveDirection {
    LEFT, RIGHT
}
