/*
 * Immutable snapshot of the collection-editing screen: the working song order, the loaded
 * collection, error and loading flags, and the last removed song and its index for undo.
 */
package org.quadenor.stanza.presentation.edit_collection

import org.quadenor.stanza.domain.models.CollectionAndSongsModel
import org.quadenor.stanza.domain.models.SongModel

data class EditCollectionState(
    val songList: List<SongModel>,
    val collection: CollectionAndSongsModel?,
    val collectionName: String,
    val editCollectionError: String,
    val loading: Boolean,
    val songDeletedMessage: String,
    val lastDeletedSongModel: SongModel?,
    val lastDeletedIndex: Int
)
