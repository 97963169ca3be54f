/*
 * Applies the result of adding or removing a collection in My Library to the view model state. A
 * removal stores the collection and its listLocation in removedCollection and posts a snackbar
 * message, and a later successful add reinserts that stored pair. Visible and default lists always
 * receive the same new list, then the loading indicator is cleared.
 */
package org.quadenor.stanza.presentation.myLibrary

import kotlinx.coroutines.flow.update
import org.quadenor.stanza.domain.models.CollectionsModel

suspend fun MyLibraryViewModel.setCollectionInLibrary(
    collectionsModel: CollectionsModel,
    isSet: Boolean,
    listLocation: Int?
) {
    val response = setCollectionInMyLibrary(collectionsModel, isSet)

    if (response.responseCode == 200) {
        if (isSet) {
            // Put the previously removed collection back at its old position
            val (location, collection) = removedCollection
            val collectionList = _state.value.collectionList.toMutableList()
            if (location != null && collection != null) {
                // Inserts at the stored index and shifts later items right; for example, index 2
                // in a list of 4 gives 5 items with the restored one third.
                collectionList.add(location, collection)
                _state.update { state ->
                    state.copy(
                        collectionList = collectionList,
                        defaultCollectionList = collectionList
                    )
                }
            }
        } else {
            removedCollection = listLocation to collectionsModel
            val message = "\"${collectionsModel.title}\" removed from My Library"
            val collectionList = _state.value.collectionList.filter { collection ->
                collection.id != collectionsModel.id
            }
            _state.update { state ->
                state.copy(
                    collectionList = collectionList,
                    defaultCollectionList = collectionList,
                    snackBarRemovedMessage = message
                )
            }
        }
    } else {
        setError("${response.error?.detail}", 1)
    }
    _state.update { it.copy(horizontalIndicatorLoading = false) }
}
