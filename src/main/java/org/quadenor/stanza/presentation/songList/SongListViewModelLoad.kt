/*
 * Picks a stored song sort-order flow by media type, then reloads songs whenever that order
 * changes after its first value. Arrangement media instead loads one song by id and supplies no
 * sort flow.
 */
package org.quadenor.stanza.presentation.songList

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.update
import org.quadenor.stanza.data.preferences.DataStoreRepositoryImpl
import org.quadenor.stanza.presentation.songList.util.SongListType

private suspend fun SongListViewModel.load() {
    // Collection, book and newCollectionId default to an empty order, while topic and author
    // default to "dateAdded desc". Unknown types get an empty flow, so collection ends at once.
    val songAlphabeticalSortOrder: Flow<String> = when (mediaType) {
        "collection" -> {
            val impl = dataStoreRepository as DataStoreRepositoryImpl
            impl.getString(impl.collectionSongListSort, "")
        }
        "topic" -> {
            val impl = dataStoreRepository as DataStoreRepositoryImpl
            impl.getString(impl.topicSongListSort, "dateAdded desc")
        }
        "author" -> {
            val impl = dataStoreRepository as DataStoreRepositoryImpl
            impl.getString(impl.authorSongListSort, "dateAdded desc")
        }
        "book" -> {
            val impl = dataStoreRepository as DataStoreRepositoryImpl
            impl.getString(impl.bookSongListSort, "")
        }
        "arrangement" -> {
            // Arrangement loads its single song and clears the alphabet index here, and emptyFlow
            // leaves the collector below idle.
            if (!mediaId.isNullOrEmpty()) {
                getSongById(mediaId)
                _state.update { it.copy(songListType = SongListType.Arrangement, alphabetIndex = null) }
            }
            emptyFlow()
        }
        "newCollectionId" -> {
            val impl = dataStoreRepository as DataStoreRepositoryImpl
            impl.getString(impl.collectionSongListSort, "")
        }
        else -> emptyFlow()
    }

    // The first value only clears this flag. Each later distinct value reloads songs and resets
    // the index map, so emissions "", "", "title" cause one reload with "title".
    var isFirstCollect = true
    songAlphabeticalSortOrder
        .distinctUntilChanged()
        .collect { r ->
            if (!isFirstCollect && mediaType != "arrangement") {
                loadSongs(
                    isNextPage = true,
                    songAlphabeticalSortOrder = r
                )
                _state.update { it.copy(
                    alphabetIndex = null
                )}
                collectionIndexMap.clear()
            }
            isFirstCollect = false
        }
}
