/*
 * Advances the page key by a fixed 50, so 0 becomes 50.
 */
package org.quadenor.stanza.presentation.browse

import org.quadenor.stanza.domain.models.SongModel

suspend fun BrowseViewModel.nextSongPageKey(it:List<SongModel>): Int{
    return state.value.songListPage + 50
}
