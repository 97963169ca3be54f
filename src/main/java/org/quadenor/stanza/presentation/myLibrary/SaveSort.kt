/*
 * Persists a chosen sort string under the preference key for the selected screen: 0 saves the song
 * sort, 1 the book sort and 2 the collection sort, while any other index saves nothing; the
 * matching observe function then sees the new value through its flow.
 */
package org.quadenor.stanza.presentation.myLibrary

import org.quadenor.stanza.data.preferences.DataStoreRepositoryImpl

suspend fun MyLibraryViewModel.saveSort(selectedScreen: Int, sort: String) {
    when(selectedScreen) {
        0 -> {
            (dataStoreRepository as DataStoreRepositoryImpl).saveString(
                dataStoreRepository.myLibrarySongSortKey,
                sort
            )
        }
        1 -> {
            (dataStoreRepository as DataStoreRepositoryImpl).saveString(
                dataStoreRepository.myLibraryBookSortKey,
                sort
            )
        }
        2 -> {
            (dataStoreRepository as DataStoreRepositoryImpl).saveString(
                dataStoreRepository.myLibraryCollectionSortKey,
                sort
            )
        }
    }
}
