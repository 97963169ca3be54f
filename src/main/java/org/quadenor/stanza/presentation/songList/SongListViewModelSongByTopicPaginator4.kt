/*
 * Passes the response's error detail to the model's handler for display as a whole-screen error.
 */
package org.quadenor.stanza.presentation.songList

import org.quadenor.stanza.domain.StanzaApiResponse

class SongListViewModelSongByTopicPaginator4(private val model: SongListViewModel) {

    suspend operator fun invoke(response: StanzaApiResponse) {

        // A response without error passes null as the detail.
        model.handleError(response.error?.detail, model.COVER_WHOLE_SCREEN_ERROR)
    }
}
