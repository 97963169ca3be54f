/*
 * Merges a newly loaded page of songs into a view model's state, either for the browse screen or
 * for a song list screen. Case 0 replaces or extends BrowseViewModel's songList. The other cases
 * keep defaultSongList holding every loaded song and set songList to the part of it that matches
 * the current search text. In every case the new page key is stored, an empty page marks the end
 * of paging, and a first page is followed by a send on songSearchTypeChanged or onSortTypeChanged.
 * The cast of viewModel must match classId, or it throws.
 */
package org.quadenor.stanza.presentation.browse

import androidx.lifecycle.ViewModel

import kotlinx.coroutines.flow.update

import org.quadenor.stanza.domain.models.SongModel
import org.quadenor.stanza.presentation.songList.SongListViewModel

// One class serves the page-loaded callbacks of several paginators; classId selects which one runs.
class BrowseViewModelSongPaginator5(
    private val viewModel: ViewModel,
    private val classId: Int
) : suspend (List<SongModel>, Int, Boolean) -> Unit {
    override suspend fun invoke(songs:List<SongModel>, newKey:Int, firstPage:Boolean) {
        when (classId) {
            0 -> {
                val browseViewModel = viewModel as BrowseViewModel
                // A first page replaces the held list, and a later one is appended: 50 held plus
                // 50 new gives 100.
                browseViewModel._state.update {
                    // Only an empty page sets songEndReached, so a short page of 30 still lets one
                    // more request go out.
                    it.copy(
                        songList = if (firstPage) songs else it.songList + songs,
                        songListPage = newKey,
                        songEndReached = songs.isEmpty(),
                        loadingMoreSongs = false,
                    )
                }
                // Only a first page triggers this send, and the fixed text means receivers react
                // to the send itself.
                if(firstPage) browseViewModel.songSearchTypeChanged.send("dummy_text")
            }
            1 -> {
                val songListViewModel = viewModel as SongListViewModel
                // searchValue is read once before update, so a retried update lambda filters with
                // the same text.
                val searchValue = songListViewModel.state.value.searchValue
                songListViewModel._state.update { state ->
                    var songList = if (firstPage) songs else state.songList + songs
                    // Keep only songs whose title, first line or an author's name matches the search
                    if (searchValue.isNotEmpty()) {
                        songList = songList.filter { song ->
                            song.title.contains(searchValue, true) ||
                                song.firstLine.contains(searchValue, true) ||
                                song.authorModels.any { author ->
                                    "${author.firstName} ${author.lastName}".contains(searchValue, true)
                                }
                        }
                    }
                    // These calls run inside the update lambda, which MutableStateFlow.update
                    // reruns if the state changed concurrently, so they can run more than once per
                    // page.
                    songListViewModel.checkAndSetEmptyList(songList)
                    songListViewModel.getLibrary()
                    // defaultSongList grows by the raw page whatever the search, while songList
                    // holds only the matches.
                    state.copy(
                        songList = songList,
                        defaultSongList = if (firstPage) songs else state.defaultSongList + songs,
                        songListPage = newKey,
                        endReached = songs.isEmpty(),
                    )
                }
                if(firstPage) songListViewModel.onSortTypeChanged.send("dummy_text")
            }
            else -> {
                val songListViewModel = viewModel as SongListViewModel
                val searchValue = songListViewModel.state.value.searchValue
                // Unlike case 1, a later page is appended to defaultSongList rather than to the
                // filtered songList, so songs hidden by an earlier filter are rechecked against
                // the current search.
                songListViewModel._state.update { state ->
                    var songList = if (firstPage) songs else state.defaultSongList + songs
                    // Keep only songs whose title, first line or an author's name matches the search
                    if (searchValue.isNotEmpty()) {
                        songList = songList.filter { song ->
                            song.title.contains(searchValue, true) ||
                                song.firstLine.contains(searchValue, true) ||
                                song.authorModels.any { author ->
                                    "${author.firstName} ${author.lastName}".contains(searchValue, true)
                                }
                        }
                    }
                    songListViewModel.checkAndSetEmptyList(songList)
                    songListViewModel.getLibrary()
                    state.copy(
                        songList = songList,
                        defaultSongList = if (firstPage) songs else state.defaultSongList + songs,
                        songListPage = newKey,
                        endReached = songs.isEmpty(),
                    )
                }
                if(firstPage) songListViewModel.onSortTypeChanged.send("dummy_text")
            }
        }
    }
}
