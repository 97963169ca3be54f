package org.quadenor.stanza.presentation.edit_collection

/**
 * The edit-collection events. Its leaves also stand as Java classes under their binary names
 * (EditCollectionEvents$OnSwap.java ...), which stay out of the build: these are the same classes.
 */
sealed class EditCollectionEvents {
    data class OnDelete(val index: Int) : EditCollectionEvents()
    data class OnSwap(val start: Int, val end: Int) : EditCollectionEvents()
    data object OnSave : EditCollectionEvents()
    data object OnUndoDelete : EditCollectionEvents()
    data object OnDeleteSongDeletedSnackBarMessage : EditCollectionEvents()
}
