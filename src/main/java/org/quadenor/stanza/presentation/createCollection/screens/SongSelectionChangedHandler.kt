/*
 * Turns the events callback into a (SongModel, Boolean) function. Each call forwards the song and
 * its new selected flag as a single OnSetSongInCollections event.
 */
package org.quadenor.stanza.presentation.createCollection.screens

import org.quadenor.stanza.domain.models.SongModel
import org.quadenor.stanza.presentation.createCollection.CreateCollectionsEvents

class SongSelectionChangedHandler(
    private val events: (CreateCollectionsEvents) -> Unit
) : (SongModel, Boolean) -> Unit {
    override fun invoke(selectedSongModel: SongModel, isSelected: Boolean) {
        events(CreateCollectionsEvents.OnSetSongInCollections(selectedSongModel, isSelected))
    }
}
