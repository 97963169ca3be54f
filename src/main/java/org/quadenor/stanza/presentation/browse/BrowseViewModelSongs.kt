/*
 * Reads the saved song sort order from preferences and restarts song paging whenever a distinct
 * value arrives. Repeated equal values are dropped, so they cause no reload.
 */
package org.quadenor.stanza.presentation.browse

import kotlinx.coroutines.flow.distinctUntilChanged
import org.quadenor.stanza.data.preferences.DataStoreRepositoryImpl

internal suspend fun BrowseViewModel.initiateGetSongs() {
    val key = (dataStoreRepository as DataStoreRepositoryImpl).browseSongSortKey
    val defaultValue =
        "dateAdded desc"
    val songSortQueryFlow =
        dataStoreRepository.getString(key = key, defaultValue = defaultValue).distinctUntilChanged()
    // Collector mode 4 resets the page to zero and loads the first page for the new order.
    songSortQueryFlow.collect(BrowseViewModelCollector(this, 4))
}
