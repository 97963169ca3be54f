/*
 * Event value that carries one index. Two instances are equal exactly when their indexes match,
 * and the hash is the index itself.
 */
package org.quadenor.stanza.presentation.edit_collection;

import androidx.compose.animation.Scale$$ExternalSyntheticOutline0;

import org.quadenor.stanza.presentation.signUp.SignUpScreenKt;

public final class EditCollectionEvents$OnDelete extends SignUpScreenKt {
    /**
     * Position the event refers to; it is not checked against any bounds here.
     */
    public final int index;

    public EditCollectionEvents$OnDelete(int index) {
        this.index = index;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EditCollectionEvents$OnDelete)) {
            return false;
        }
        if (this.index != ((EditCollectionEvents$OnDelete) obj).index) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Integer.hashCode returns the int unchanged, so OnDelete(4) hashes to 4, which stays
        // consistent with equals.
        return Integer.hashCode(this.index);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("OnDelete(index=");
        return Scale$$ExternalSyntheticOutline0.m(sb, this.index, ')');
    }
}
