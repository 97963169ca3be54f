/*
 * Copies the stored use-mobile-data flag into state on every emission; collect returns only when
 * the preference flow completes, so the caller stays suspended until then.
 */
package org.quadenor.stanza.presentation.songList

import kotlinx.coroutines.flow.update

private suspend fun useMobileDataConfLoad(model: SongListViewModel) {
    model.dataStoreRepository.getBoolean(key = model.dataStoreRepository.useMobileDataKey).collect {
        model._state.update { currentState ->
            currentState.copy(
                useMobileData = it
            )
        }
    }
}
