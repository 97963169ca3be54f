/*
 * Copies each value of the stored staging-server flag into state.stagingServer; calling it again
 * starts another collector alongside the first.
 */
package org.quadenor.stanza.presentation.myLibrary

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

fun MyLibraryViewModel.setServerType() {
    // Follows the stored flag for the life of viewModelScope.
    dataStoreRepository.getBoolean(dataStoreRepository.useStagingServerKey)
        .onEach { useStaging ->
            _state.update { it.copy(stagingServer = useStaging) }
        }.launchIn(viewModelScope)
}
