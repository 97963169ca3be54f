/*
 * Builds a save callback that first flags the browse collection for reload, then sends
 * OnSaveCollection.
 */
package org.quadenor.stanza.presentation.addSongsCollection

import org.quadenor.stanza.presentation.utils.DataRepository

fun AddSongsCollectionViewModel.saveCollectionHandler(): () -> Unit {
    return {
        DataRepository.reloadBrowseCollectionAfterChange = true
        onEvent(AddSongsCollectionEvents.OnSaveCollection)
    }
}
