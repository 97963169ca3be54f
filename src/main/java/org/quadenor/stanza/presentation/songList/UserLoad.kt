package org.quadenor.stanza.presentation.songList

/**
 * Each current-user value goes through the collector's USER_CLASS_ID branch, which casts it to
 * UserNoTokensModel.
 */
private suspend fun userLoad(model: SongListViewModel) {
    model.getCurrentUser().collect(
        SongListUserCollector(model, SongListUserCollector.USER_CLASS_ID)
    )
}
