/*
 * Immutable pair of two color longs compared by value: two instances are equal when both
 * containerColor and scrolledContainerColor match, and the hash is built from the two.
 */
package org.quadenor.stanza.presentation.publicComposables;


public final class FlexibleTopBarColors {
    public final long containerColor;
    public final long scrolledContainerColor;

    public FlexibleTopBarColors(long containerColor, long scrolledContainerColor) {
        this.containerColor = containerColor;
        this.scrolledContainerColor = scrolledContainerColor;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof FlexibleTopBarColors)) {
            return false;
        }
        FlexibleTopBarColors flexibleTopBarColors = (FlexibleTopBarColors) obj;
        if (this.containerColor != flexibleTopBarColors.containerColor) {
            return false;
        }
        if (this.scrolledContainerColor != flexibleTopBarColors.scrolledContainerColor) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // The hash is 31 times Long.hashCode(containerColor) plus
        // Long.hashCode(scrolledContainerColor), where Long.hashCode folds the high 32 bits into
        // the low ones by XOR; swapping the two colors usually changes the hash.
        return Long.hashCode(this.scrolledContainerColor) + (Long.hashCode(this.containerColor) * 31);
    }
}
