/*
 * Turns author and song lists into per-index row renderers: each class keeps a list and a click
 * callback, and invoke picks the entry at the given index and draws one row whose click reports
 * that entry.
 */
package org.quadenor.stanza.presentation.browse

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import org.quadenor.stanza.domain.models.AuthorModel
import org.quadenor.stanza.domain.models.SongModel
import org.quadenor.stanza.presentation.signUp.AuthorRow
import org.quadenor.stanza.presentation.signUp.RecentSongRow

class BrowseAuthorItems(
    private val items: List<AuthorModel>,
    private val onAuthorClicked: (AuthorModel?) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // The index must lie in 0 until items.size, or this lookup throws.
        val authorModel = items[index]
        AuthorRow(null, authorModel = authorModel, onAuthorClicked = {onAuthorClicked(authorModel)})
    }
}

class RecentSongItems(
    private val items: List<SongModel>,
    private val onSongClicked: (SongModel) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        val songModel = items[index]
        RecentSongRow(null, songModel, {onSongClicked(songModel)})
    }
}
