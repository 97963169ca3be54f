/*
 * Reads the saved book sort order from preferences and passes each distinct value to the
 * collector, which reloads the book list in that order.
 */
package org.quadenor.stanza.presentation.browse

import kotlinx.coroutines.flow.distinctUntilChanged
import org.quadenor.stanza.data.preferences.DataStoreRepositoryImpl

internal suspend fun BrowseViewModel.initiateGetBooks() {
    val key = (dataStoreRepository as DataStoreRepositoryImpl).browseBookSortKey
    val defaultValue =
        "dateAdded desc"
    val bookSortQueryFlow =
        dataStoreRepository.getString(key = key, defaultValue = defaultValue).distinctUntilChanged()
    // This call suspends while the preference flow stays active. Collector mode 2 launches one
    // book reload for each new sort value.
    bookSortQueryFlow.collect(BrowseViewModelCollector(this, 2))
}
