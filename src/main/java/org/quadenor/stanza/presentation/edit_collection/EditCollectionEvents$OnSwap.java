/*
 * Event holding a start and an end index. Equality needs both to match, and order counts, so a
 * swap from 2 to 5 differs from one from 5 to 2.
 */
package org.quadenor.stanza.presentation.edit_collection;

import androidx.compose.animation.Scale$$ExternalSyntheticOutline0;

import org.quadenor.stanza.presentation.signUp.SignUpScreenKt;

public final class EditCollectionEvents$OnSwap extends SignUpScreenKt {
    public final int end;
    public final int start;

    /**
     * Arguments are stored as given, with no check that start and end differ or lie in range.
     */
    public EditCollectionEvents$OnSwap(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EditCollectionEvents$OnSwap)) {
            return false;
        }
        if (this.start != ((EditCollectionEvents$OnSwap) obj).start) {
            return false;
        }
        return this.end == ((EditCollectionEvents$OnSwap) obj).end;
    }

    public int hashCode() {
        // The hash is 31*start + end. For example, OnSwap(2, 5) gives 67 while OnSwap(5, 2) gives
        // 157.
        return Integer.hashCode(this.end) + (Integer.hashCode(this.start) * 31);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("OnSwap(start=");
        sb.append(this.start);
        sb.append(", end=");
        return Scale$$ExternalSyntheticOutline0.m(sb, this.end, ')');
    }
}
