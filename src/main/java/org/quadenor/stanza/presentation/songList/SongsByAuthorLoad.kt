/*
 * Resets page to 0, then restarts the author paginator from key 0 and passes loadNextItems true
 * only when not initializing.
 */
package org.quadenor.stanza.presentation.songList

import kotlinx.coroutines.flow.update

private suspend fun songsByAuthorLoad(
    model: SongListViewModel,
    initializing: Boolean,
) {
    model._state.update { currentState ->
        currentState.copy(
            page = 0
        )
    }
    model.songByAuthorPaginator.currentKey = 0
    model.songByAuthorPaginator.loadNextItems(!initializing)
}
