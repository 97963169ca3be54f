/*
 * Reads the saved collection sort order from preferences and reloads the collection list for each
 * distinct value. With no stored value, the order defaults to newest-created first.
 */
package org.quadenor.stanza.presentation.browse

import kotlinx.coroutines.flow.distinctUntilChanged
import org.quadenor.stanza.data.preferences.DataStoreRepositoryImpl

internal suspend fun BrowseViewModel.initiateGetCollections() {
    val key = (dataStoreRepository as DataStoreRepositoryImpl).browseCollectionSortKey
    val defaultValue = "createdAt desc"
    val collectionSortQueryFlow =
        dataStoreRepository.getString(key = key, defaultValue = defaultValue).distinctUntilChanged()
    // Collector mode 2 is not used here. Mode 3 also forwards the current database-reload flag
    // with each sort value.
    collectionSortQueryFlow.collect(BrowseViewModelCollector(this, 3))
}
