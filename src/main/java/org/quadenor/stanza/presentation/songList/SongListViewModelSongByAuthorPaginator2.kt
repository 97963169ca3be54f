/*
 * Fetches one fifty-song page by the model's selected author and sort.
 */
package org.quadenor.stanza.presentation.songList

class SongListViewModelSongByAuthorPaginator2(private val model: SongListViewModel) {

    /**
     * Author and sort are read on every call, so changing them between pages changes later
     * results.
     */
    suspend operator fun invoke(page: Int) =
        model.getSongsByAuthorId(
            authorId = model.selectedAuthorId,
            pageSize = 50,
            page = page,
            sort = model.selectedSort
        )
}
