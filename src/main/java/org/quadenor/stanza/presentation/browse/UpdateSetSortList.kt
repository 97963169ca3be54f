/*
 * Collects the stored sort string for the current browse tab into a SortMenuCollector built from
 * the menu and this view model.
 */
package org.quadenor.stanza.presentation.browse

import kotlinx.coroutines.flow.emptyFlow
import org.quadenor.stanza.data.preferences.DataStoreRepositoryImpl
import org.quadenor.stanza.presentation.utils.sort.SortMenuItem

internal suspend fun BrowseViewModel.updateSetSortList(
    currentScreen: Int,
    sortMenu: List<SortMenuItem>
) {
    val repository = dataStoreRepository as DataStoreRepositoryImpl
    // 0 = songs, 1 = books, 2 = collections
    (when (currentScreen) {
        // Each tab has its own default string, and an index outside 0–2 gives an empty flow that
        // completes at once.
        0 -> repository.getString(repository.browseSongSortKey, "dateAdded desc")
        1 -> repository.getString(repository.browseBookSortKey, "dateAdded desc")
        2 -> repository.getString(repository.browseCollectionSortKey, "createdAt desc")
        else -> emptyFlow()
    }).collect(SortMenuCollector(sortMenu, this@updateSetSortList))
}
