package org.quadenor.stanza.presentation.edit_collection

/** The key of a row of the collection's song list: the row's item itself. */
data class EditCollectionScreenKey(val item: Any?)
