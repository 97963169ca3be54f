/*
 * Field-less event with a shared INSTANCE. Any two instances compare equal and share one fixed
 * hash, so a freshly built one still matches INSTANCE.
 */
package org.quadenor.stanza.presentation.edit_collection;

import org.quadenor.stanza.presentation.signUp.SignUpScreenKt;

public final class EditCollectionEvents$OnDeleteSongDeletedSnackBarMessage extends SignUpScreenKt {
    public static final EditCollectionEvents$OnDeleteSongDeletedSnackBarMessage INSTANCE = new EditCollectionEvents$OnDeleteSongDeletedSnackBarMessage();

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof EditCollectionEvents$OnDeleteSongDeletedSnackBarMessage;
    }

    public int hashCode() {
        // A constant hash fits equals, which treats every instance as equal.
        return -1290491657;
    }

    public String toString() {
        return "OnDeleteSongDeletedSnackBarMessage";
    }
}
