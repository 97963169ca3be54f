/*
 * Keeps the settings screen state in step with two streams: the current user and the stored
 * staging-server flag. Each stream is collected in its own coroutine, launched at construction and
 * cancelled along with the view model. Every write replaces only its own field through an atomic
 * copy update, so emissions from the two streams do not clobber each other.
 */
package org.quadenor.stanza.presentation.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import org.quadenor.stanza.data.preferences.DataStoreRepository
import org.quadenor.stanza.domain.useCases.user.local.GetCurrentUser

class SettingViewModel(
    private val getCurrentUser: GetCurrentUser,
    private val dataStoreRepository: DataStoreRepository,
): ViewModel() {
    /**
     * Starts with no user, staging off and the dialog hidden until the collectors emit.
     */
    val _state = MutableStateFlow(SettingState(null, false, false))
    val state: StateFlow<SettingState> = _state.asStateFlow()

    init {
        viewModelScope.launch {
            getCurrentUser().collect { user ->
                _state.update { it.copy(user = user) }
            }
        }

        viewModelScope.launch {
            dataStoreRepository.getBoolean(dataStoreRepository.useStagingServerKey).collect { useStagingServer ->
                _state.update { it.copy(useStagingServer = useStagingServer) }
            }
        }
    }

    // Shows the close-app dialog together with the new value, then persists it
    fun setUseStagingServer(value: Boolean) {
        viewModelScope.launch {
            _state.update { it.copy(useStagingServer = value, showCloseAppDialog = true) }
            dataStoreRepository.saveBoolean(value, dataStoreRepository.useStagingServerKey)
        }
    }
}
