/*
 * Emits the lazy list entries for the add-songs screen from a map keyed by whether songs are in
 * the collection. For each entry, it adds a sticky header, then one of three things. The
 * in-collection group becomes a single item holding the whole list as a ContextMenuSongsItem. The
 * browse group becomes one SongImageItem per song, or only a message item when noSongMessage is
 * non-empty. The padding states and size are used only by the headers.
 */
package org.quadenor.stanza.presentation.addSongsCollection

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import org.quadenor.stanza.domain.models.SongModel
import org.quadenor.stanza.presentation.createCollection.screens.AddSongsCollectionHeader

@OptIn(ExperimentalFoundationApi::class)
fun LazyListScope.songListContent(
    sortedGroupSongs: Map<Boolean, List<SongModel>>,
    noSongMessage: String,
    viewModel: AddSongsCollectionViewModel,
    isSelectedSongsVisible: Boolean,
    currentSize: Int,
    horizontalPaddingSize: State<Dp>,
    verticalPaddingSize: State<Dp>,
    viewSong: (SongModel) -> Unit,
    selectedSong: MutableState<SongModel?>,
    modifier: Modifier,
) {
    // Groups are emitted in the map's own iteration order, so the caller's map decides which
    // header comes first.
    sortedGroupSongs.forEach { item: Map.Entry<Boolean, List<SongModel>> ->
        val songsInCollection = item.key
        val songs = item.value
        // category item header - songs in this collection
        stickyHeader {
            AddSongsCollectionHeader(
                songsInCollection,
                viewModel,
                isSelectedSongsVisible,
                currentSize,
                horizontalPaddingSize,
                verticalPaddingSize
            )
        }
        if (songsInCollection) {
            /* Selected Songs List */
            item {
                ContextMenuSongsItem(
                    isSelectedSongsVisible = isSelectedSongsVisible,
                    songs = songs,
                    viewSong = viewSong,
                    viewModel = viewModel,
                    selectedSong = selectedSong
                )
            }
        } else {
            /* Browse List */
            if (noSongMessage.isNotEmpty()) {
                // show empty list message here
                item {
                    BrowseSearchBarMessage(modifier, noSongMessage)
                }
                // This only skips to the next map entry. The browse songs are left out while the
                // message shows, but any other group still renders.
                return@forEach
            }
            // No key is given, so items are tracked by position. Each item receives the full list
            // and its index rather than a single song.
            items(
                count = songs.size,
                key = null,
                contentType = { null }
            ) { index: Int ->
                SongImageItem(
                    songs = songs,
                    viewSong = viewSong,
                    viewModel = viewModel,
                    selectedSong = selectedSong,
                    index = index
                )
            }
        }
    }
}
