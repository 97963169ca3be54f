/*
 * Loads a collection in the given sort order and fills state with the songs that match the current
 * search, the full unfiltered list, the title and an owned or plain collection type. It then
 * checks for an empty list and reloads the library. Except on the first load, it signals a sort
 * change. A failed request shows an error that covers the whole screen.
 */
package org.quadenor.stanza.presentation.songList

import kotlinx.coroutines.flow.update

import org.quadenor.stanza.domain.models.CollectionAndSongsModel
import org.quadenor.stanza.presentation.songList.util.SongListType

internal suspend fun SongListViewModel.getCollection(
    collectionId: String,
    sort: String,
    firstEmission: Boolean
) {
    val response = getCollectionById.invoke(collectionId, sort)

    // An empty search keeps every song, because contains of an empty string is always true.
    val search = state.value.searchValue

    if (response.responseCode == 200) {

        val collectionModel = response.data as CollectionAndSongsModel
        val songList = collectionModel.songs
        val collectionCreator = collectionModel.owner
        val stanzaUser = _state.value.owner

        val collectionCover = collectionModel.cover

        _state.update {
            it.copy(
                songs = songList.filter { song ->
                    if (song.title.contains(search, ignoreCase = true) || song.firstLine.contains(
                            search, ignoreCase = true
                        )
                    ) {
                        true
                    } else {

                        // A song with no authors can match only by title or first line; otherwise
                        // any author's "first last" name counts, so "ann s" matches Ann Smith.
                        if (song.authorModels.isNullOrEmpty()) false
                        else song.authorModels.any {
                            ("${it.firstName} ${it.lastName}").contains(search, ignoreCase = true)
                        }
                    }
                },
                allSongs = songList,
                title = collectionModel.title,
                type = if (collectionCreator.id == stanzaUser?.id) SongListType.Collection_Owned
                else SongListType.Collection,
                collection = collectionModel,
            )
        }

        checkAndSetEmptyList(songList)
        getLibrary()

        if (!firstEmission) onSortTypeChanged.send("dummy_text")

    } else {

        handleError(
            error = response.error?.detail,
            type = COVER_WHOLE_SCREEN_ERROR
        )
    }
}
