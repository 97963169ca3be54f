/*
 * Asks for collections to be loaded while the add-to-collection sheet is open.
 */
package org.quadenor.stanza.presentation.songImage

suspend fun addToCollectionSheetIfOpen(
    state: SongImageState,
    onEvent: (SongImageEvents) -> Unit,
) {
    if (state.addToCollectionSheetOpen) onEvent(SongImageEvents.OnLoadCollections)
}
