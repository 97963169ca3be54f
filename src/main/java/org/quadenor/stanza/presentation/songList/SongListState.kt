/*
 * Holds one snapshot of everything a song-list screen shows: the songs, errors, loading flags,
 * dialog visibility, search input and print options. Three fields are Compose `MutableState`
 * holders, while every other field is a plain value, so updates to plain fields need a new
 * instance, usually via `copy`.
 */
package org.quadenor.stanza.presentation.songList

import androidx.compose.runtime.MutableState
import org.quadenor.stanza.domain.models.BookModel
import org.quadenor.stanza.domain.models.CollectionAndSongsModel
import org.quadenor.stanza.domain.models.SongModel
import org.quadenor.stanza.domain.models.UserNoTokensModel
import org.quadenor.stanza.presentation.songList.util.SongListType
import org.quadenor.stanza.presentation.utils.sort.SortMenuItem

/**
 * `copy` is shallow, so each copy shares the same `MutableState` objects for
 * `printCollectionSheetOpen`, `isLoadingPrint` and `currentPrint`. Writing to one of them is
 * therefore seen through every copy. `useMobileData` and `dontAskAboutMobileData` are nullable, so
 * null stands for a third case apart from true and false.
 */
data class SongListState(
    val songList: List<SongModel>,
    val defaultSongList: List<SongModel>,
    val emptyList: Boolean,
    val coverWholeScreenError: String,
    val snackBarError: String,
    val songListTitle: String,
    val songListType: SongListType,
    val bookModel: BookModel?,
    val sortListTypes: List<SortMenuItem>,
    val loadingMoreSongs: Boolean,
    val songListPage: Int,
    val endReached: Boolean,
    val collectionModelAndSongModel: CollectionAndSongsModel?,
    val owner: UserNoTokensModel?,
    val allSongsSaved: Boolean,
    val showMobileDataConfDialog:Boolean,
    val useMobileData: Boolean?,
    val dontAskAboutMobileData: Boolean?,
    val bottomBarVisible:Boolean,
    val printCollectionSheetOpen: MutableState<Boolean>,
    val isLoadingPrint: MutableState<Boolean>,
    val stagingServer: Boolean,
    val unavailableSong: SongModel?,
    val showUnavailableSongDialog: Boolean,
    val currentPrint: MutableState<String>,
    val currentCredits: String,
    val searchValue:String,
    val searching:Boolean,
    val somethingWrongWithSongDialogOpen: Boolean,
    val reportValue: String,
    val somethingWrongError: String,
    val loadingReport: Boolean
)
