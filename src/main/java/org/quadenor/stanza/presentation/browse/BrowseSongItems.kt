/*
 * Renders one song row per list index, binding the click to the song at that index while the
 * favorite callback and query go through unchanged.
 */
package org.quadenor.stanza.presentation.browse

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import org.quadenor.stanza.domain.models.SongModel
import org.quadenor.stanza.presentation.utils.SongRow

class BrowseSongItems(
    private val items: List<SongModel>,
    private val onSongClicked: (SongModel) -> Unit,
    private val onSongFavorite: (SongModel?, Boolean) -> Unit,
    private val caseQuery: String
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        val songModel = items[index]
        // The trailing positional true is a fixed argument, so every row drawn by this class
        // receives it.
        SongRow(songModel = songModel, onSongClicked = {onSongClicked(songModel)}, onSongFavorite = onSongFavorite, caseQuery = caseQuery, true)
    }
}
