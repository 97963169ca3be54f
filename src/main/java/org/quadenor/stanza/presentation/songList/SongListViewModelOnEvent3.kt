/*
 * Loads the next page only for topic or author lists through their paginators; collection, book,
 * arrangement and other types do nothing.
 */
package org.quadenor.stanza.presentation.songList

import org.quadenor.stanza.presentation.songList.util.SongListType

private suspend fun SongListViewModel.loadNextSongsPage() {
    when(state.value.songListType) {
        SongListType.Collection -> {}
        SongListType.Topic -> songByTopicPaginator.loadNextItems(false)
        SongListType.Author -> songByAuthorPaginator.loadNextItems(false)
        SongListType.Book -> {}
        SongListType.Arrangement -> {}
        else -> {}
    }
}
