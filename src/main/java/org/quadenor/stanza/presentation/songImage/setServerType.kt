/*
 * Keeps useStagingServer in state matched to the stored staging-server flag.
 */
package org.quadenor.stanza.presentation.songImage

import kotlinx.coroutines.flow.update
import org.quadenor.stanza.data.preferences.DataStoreRepositoryImpl

/**
 * collect suspends while the flow keeps emitting.
 */
private suspend fun setServerType(model: SongImageViewModel){
    (model.dataStoreRepository as DataStoreRepositoryImpl).getBoolean((model.dataStoreRepository as DataStoreRepositoryImpl).useStagingServerKey)
        .collect {
            if(it != null)
                // Null emissions are skipped, so the last value stays in state.
                model._state.update { state -> state.copy(useStagingServer = it) }
        }
}
