/*
 * Fetches the API user; a 200 response stores it as the state owner, while any other code shows a
 * whole-screen error.
 */
package org.quadenor.stanza.presentation.songList

import kotlinx.coroutines.flow.update
import org.quadenor.stanza.domain.models.UserNoTokensModel

internal suspend fun SongListViewModel.getUserFromApi() {
    val response = getAPIUser()
    if (response.responseCode == 200) {
        val user = response.data as UserNoTokensModel
        _state.update { it.copy(owner = user) }
    } else {
        handleError(response.error?.detail, COVER_WHOLE_SCREEN_ERROR)
    }
}
