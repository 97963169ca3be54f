/*
 * Field-less event exposed as INSTANCE. Equals accepts any instance of the class and hashCode is a
 * constant, so all instances act as one value.
 */
package org.quadenor.stanza.presentation.edit_collection;

import org.quadenor.stanza.presentation.signUp.SignUpScreenKt;

public final class EditCollectionEvents$OnSave extends SignUpScreenKt {
    public static final EditCollectionEvents$OnSave INSTANCE = new EditCollectionEvents$OnSave();

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof EditCollectionEvents$OnSave;
    }

    public int hashCode() {
        return -1933690901;
    }

    public String toString() {
        return "OnSave";
    }
}
