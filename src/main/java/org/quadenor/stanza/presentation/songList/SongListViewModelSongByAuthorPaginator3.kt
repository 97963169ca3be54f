/*
 * Next page value is songListPage plus 50, e.g. 100 gives 150.
 */
package org.quadenor.stanza.presentation.songList

class SongListViewModelSongByAuthorPaginator3(private val model: SongListViewModel) {

    operator fun invoke(list: List<*>) = model.state.value.songListPage + 50
}
