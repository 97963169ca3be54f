/*
 * Saves the sort key under the preference key for the selected browse screen: 0 songs, 1 books, 2
 * collections; null or any other value saves nothing.
 */
package org.quadenor.stanza.presentation.browse

internal suspend fun BrowseViewModel.runSort(selectedScreen: Int?, sortKey: String) {
    when (selectedScreen) {
        0 -> {
            dataStoreRepository.saveString(
                key = dataStoreRepository.browseSongSortKey,
                value = sortKey
            )
        }

        1 -> {
            dataStoreRepository.saveString(
                key = dataStoreRepository.browseBookSortKey,
                value = sortKey
            )
        }

        2 -> {
            dataStoreRepository.saveString(
                key = dataStoreRepository.browseCollectionSortKey,
                value = sortKey
            )
            // Only screen 2 also sends on collectionSearchTypeChanged, after its key is saved.
            collectionSearchTypeChanged.send("dummy_text")
        }
    }
}
