/*
 * Restarts the topic paginator at key 0 without resetting page, passing loadNextItems the negation
 * of initializing.
 */
package org.quadenor.stanza.presentation.songList

private suspend fun songsByTopicLoad(
    model: SongListViewModel,
    initializing: Boolean,
) {
    model.songByTopicPaginator.currentKey = 0
    model.songByTopicPaginator.loadNextItems(!initializing)
}
