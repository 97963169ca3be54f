/*
 * Field-less event exposed as INSTANCE. Since it has no state, equals returns true for any
 * instance of the class and every instance hashes to the same constant.
 */
package org.quadenor.stanza.presentation.edit_collection;

import org.quadenor.stanza.presentation.signUp.SignUpScreenKt;

public final class EditCollectionEvents$OnUndoDelete extends SignUpScreenKt {
    public static final EditCollectionEvents$OnUndoDelete INSTANCE = new EditCollectionEvents$OnUndoDelete();

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof EditCollectionEvents$OnUndoDelete;
    }

    public int hashCode() {
        return 961706909;
    }

    public String toString() {
        return "OnUndoDelete";
    }
}
