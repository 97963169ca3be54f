/*
 * Fetches recent songs on the view model's scope and copies them into state only when the response
 * code is 200.
 */
package org.quadenor.stanza.presentation.browse

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import org.quadenor.stanza.domain.models.SongModel

fun BrowseViewModel.fetchRecentSongs() {
    viewModelScope.launch {
        getRecentSongs().let { response ->
            if (response.responseCode == 200) {

                _state.update { currentState ->
                    currentState.copy(
                        recentSongs = response.data as List<SongModel>
                    )
                }

            } else {
                // Any non-200 code goes here, with an error detail that may be null.
                handleError(response.error?.detail, 0)

            }

        }
    }
}
