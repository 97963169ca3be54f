/*
 * Saves the chosen sort key under the preference key for the given song-list type, then refreshes
 * the sort menu using the list type currently held in state.
 */
package org.quadenor.stanza.presentation.songList

import org.quadenor.stanza.data.preferences.DataStoreRepositoryImpl
import org.quadenor.stanza.presentation.songList.util.SongListType
import org.quadenor.stanza.presentation.utils.sort.SortMenuItem

internal suspend fun SongListViewModel.saveSort(listType: SongListType, item: SortMenuItem) {
    // Each branch casts the repository to its implementation to reach the per-type keys, so any
    // other implementation would throw ClassCastException.
    when(listType) {
        SongListType.OFFLINE -> {
            (dataStoreRepository as DataStoreRepositoryImpl).let { it.saveString(it.bookSongListSort, item.sortKey) }
        }
        SongListType.MY_LIBRARY -> {
            (dataStoreRepository as DataStoreRepositoryImpl).let { it.saveString(it.collectionSongListSort, item.sortKey) }
        }
        SongListType.BOOK -> {
            (dataStoreRepository as DataStoreRepositoryImpl).let { it.saveString(it.bookSongListSort, item.sortKey) }
        }
        SongListType.TOPIC -> {
            (dataStoreRepository as DataStoreRepositoryImpl).let { it.saveString(it.topicSongListSort, item.sortKey) }
        }
        SongListType.AUTHOR -> {
            (dataStoreRepository as DataStoreRepositoryImpl).let { it.saveString(it.authorSongListSort, item.sortKey) }
        }
        // Collection lists store nothing, but the sort menu below is still updated.
        SongListType.COLLECTION -> {}
    }
    setSortMenu(_state.value.songListType, item.sortKey)
}
