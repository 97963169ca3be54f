/*
 * Loads the library's collections for a sort query by merging a cloud flow and a database flow,
 * then writes each response into the view model's state. A 200 response replaces both the shown
 * and the default collection list. Any other code goes to setError, and either way the loading
 * flags are cleared. The function suspends until both source flows have completed.
 */
package org.quadenor.stanza.presentation.myLibrary

import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import org.quadenor.stanza.domain.models.CollectionsModel

suspend fun MyLibraryViewModel.getCollectionsWithSort(sortQuery: String, firstEmission: Boolean) {
    // The saved list shows until the cloud's comes: a database read that ends later is older, and is dropped.
    var cloudLoaded = false
    // merge collects both flows at the same time, and onEach sets cloudLoaded before the cloud's
    // 200 reaches collect, so any database emission checked after that point is filtered out.
    merge(
        getMyLibraryCollections.getCloudCollectionsFlow(sortQuery).onEach { if (it.responseCode == 200) cloudLoaded = true },
        getMyLibraryCollections.getDatabaseCollectionsFlow(sortQuery).filterNot { cloudLoaded }
    ).collect { stanzaApiResponse ->
        when (stanzaApiResponse.responseCode) {
            200 -> {
                val tempCollections = stanzaApiResponse.data as List<CollectionsModel>
                val collections = tempCollections.map { collection ->
                    collection.copy(favorite = true)
                }
                _state.update { myLibraryState ->
                    myLibraryState.copy(
                        collectionList = collections,
                        defaultCollectionList = collections,
                        collectionError = "" // the saved collections stand in for a failed cloud load
                    )
                }
                if (!firstEmission)
                    myLibraryCollectionSearchChanged.send("dummy_text")
            }
            else -> {
                setError(stanzaApiResponse.error?.detail.toString(), 4)
            }
        }
        _state.update { myLibraryState ->
            myLibraryState.copy(
                collectionsLoading = false,
                horizontalIndicatorLoading = false
            )
        }
    }
}
