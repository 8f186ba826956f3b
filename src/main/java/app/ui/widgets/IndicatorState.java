/*
 * Mutable indicator drawing state with value equality over fraction, offset and color.
 */
package app.ui.widgets;

import java.util.Objects;

public class IndicatorState {
    public float fraction = -1.0f;
    public float offset = -1.0f;
    public int color = 0;

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || IndicatorState.class != obj.getClass()) {
            return false;
        }
        IndicatorState indicatorState = (IndicatorState) obj;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0. This matches
        // the float hashing in Objects.hash below, so equal states hash alike.
        if (Float.compare(indicatorState.fraction, this.fraction) == 0 && Float.compare(indicatorState.offset, this.offset) == 0 && this.color == indicatorState.color) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        return Objects.hash(Float.valueOf(this.fraction), Float.valueOf(this.offset), Integer.valueOf(this.color));
    }
}
