/*
 * Passes a failed song page's error detail to handleError under SONG_ERROR.
 */
package org.quadenor.stanza.presentation.browse

import org.quadenor.stanza.domain.StanzaApiResponse

suspend fun BrowseViewModel.onSongPageError(it:StanzaApiResponse){
    handleError(it.error?.detail, SONG_ERROR)
}
