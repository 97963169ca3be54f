/*
 * Next page value is songListPage plus 50, e.g. 0 gives 50.
 */
package org.quadenor.stanza.presentation.songList

class SongListViewModelSongByTopicPaginator3(private val model: SongListViewModel) {

    operator fun invoke(list: List<*>) = model.state.value.songListPage + 50
}
