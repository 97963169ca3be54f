/*
 * Fetches one fifty-song page for the model's selected topic and sort.
 */
package org.quadenor.stanza.presentation.songList

class SongListViewModelSongByTopicPaginator2(private val model: SongListViewModel) {

    /**
     * Topic and sort are read each call, so changes affect later pages.
     */
    suspend operator fun invoke(page: Int) =

        model.getSongsByTopic(
            topicId = model.selectedTopic,
            page = page,
            pageSize = 50,
            sort = model.selectedSort
        )
}
