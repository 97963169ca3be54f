/*
 * Requests adding or removing a collection from the library; on a non-200 response it stores
 * newCollection with inMyLibrary set to !isSet and reports the error detail in a snackbar.
 */
package org.quadenor.stanza.presentation.songList

import kotlinx.coroutines.flow.update
import org.quadenor.stanza.domain.models.CollectionAndSongsModel
import org.quadenor.stanza.domain.models.CollectionsModel

internal suspend fun SongListViewModel.setCollection(collectionsModel: CollectionsModel, isSet: Boolean, newCollectionAndSongsModel: CollectionAndSongsModel?) {
    val response = setCollectionInMyLibrary.invoke(collectionsModel = collectionsModel, isSet)
    if (response.responseCode != 200) {
        // Revert the optimistic library flag when the request failed
        _state.update {
            // A null newCollectionAndSongsModel sets newCollection to null.
            it.copy(
                newCollection = newCollectionAndSongsModel?.copy(inMyLibrary = !isSet)
            )
        }
        handleError(response.error?.detail, SNACKBAR_ERROR)
    }
}
