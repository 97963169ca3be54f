/*
 * Forwards a row click to onClick, passing the song captured when the handler was built.
 */
package org.quadenor.stanza.presentation.publicComposables.rows

import org.quadenor.stanza.domain.models.SongModel

internal class RecentSongRowClick(private val onClick: (SongModel) -> Unit, private val songModel: SongModel) : Function0<Unit> {
    override fun invoke() {
        onClick.invoke(songModel)
    }
}
