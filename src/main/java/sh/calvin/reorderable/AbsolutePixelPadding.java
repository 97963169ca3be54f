/*
 * Immutable value holding four pixel paddings as floats, with field-by-field equality, hashing and
 * a readable string form.
 */
package sh.calvin.reorderable;

import androidx.compose.animation.Scale$$ExternalSyntheticOutline0;

public final class AbsolutePixelPadding {
    public final float start;
    public final float end;
    public final float top;
    public final float bottom;

    public AbsolutePixelPadding(float start, float end, float top, float bottom) {
        this.start = start;
        this.end = end;
        this.top = top;
        this.bottom = bottom;
    }

    /**
     * Compares each field with Float.compare rather than ==, so two NaN values count as equal
     * while 0.0f and -0.0f do not. Checks run in the order start, end, top, bottom and stop at the
     * first mismatch.
     */
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AbsolutePixelPadding)) {
            return false;
        }
        AbsolutePixelPadding other = (AbsolutePixelPadding)o;
        float otherStart = other.start;
        if (Float.compare(this.start, otherStart) != 0) {
            return false;
        }
        if (Float.compare(this.end, other.end) != 0) {
            return false;
        }
        if (Float.compare(this.top, other.top) != 0) {
            return false;
        }
        return Float.compare(this.bottom, other.bottom) == 0;
    }

    /**
     * Folds in start, end, top and bottom in that order through the helper, so it draws on the
     * same four fields that equals checks.
     */
    public final int hashCode() {
        return Float.hashCode(this.bottom) + Scale$$ExternalSyntheticOutline0.m(this.top, Scale$$ExternalSyntheticOutline0.m(this.end, Float.hashCode(this.start) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        return Scale$$ExternalSyntheticOutline0.m(new StringBuilder("AbsolutePixelPadding(start=").append(this.start)
                .append(", end=").append(this.end).append(", top=").append(this.top).append(", bottom="), this.bottom, ')');
    }
}
