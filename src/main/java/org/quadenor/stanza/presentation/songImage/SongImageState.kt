/*
 * Holds the whole screen state of the song image viewer as one immutable snapshot. It covers the
 * file and error lists, the song list with its previous, current and next songs, collection lists
 * and their loading flags, sheet and dialog flags, and the report fields. Three fields are Compose
 * MutableState objects, so they can be changed in place without producing a new state.
 */
package org.quadenor.stanza.presentation.songImage

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import java.io.File

import org.quadenor.stanza.domain.models.SongModel
import org.quadenor.stanza.domain.models.UserNoTokensModel

/**
 * Because copy() is shallow, every copy made from one instance shares the same printSheetOpen,
 * currentPrint and loadingSongPrint objects, so a write through any copy is visible in all of
 * them.
 */
data class SongImageState(
    val fileList: List<File?>,
    val errorList: List<String?>,
    val songModelList: List<SongModel>,
    val previousSong: SongModel?,
    val currentSong: SongModel?,
    val nextSong: SongModel?,
    val isFullScreen: Boolean,
    val startTime: Long,
    val user: UserNoTokensModel?,
    val wholeScreenError: String,
    val collectionList: List<CollectionToShow>,
    val collectionAndSongModelList: List<CollectionWithSongsPresentationModel>,
    val initialCollectionAndSongModelList: List<CollectionWithSongsPresentationModel>,
    val loadingCollections: Boolean,
    val noCollectionsMessage: String,
    val snackbarErrorString: String,
    val savingCollections: Boolean,
    val addToCollectionSheetOpen: Boolean,
    val printSheetOpen: MutableState<Boolean>,
    val currentPrint: MutableState<String>,
    val loadingSongPrint: MutableState<Boolean>,
    val pitchSheetOpen: Boolean,
    val isChangingConfigurations: Boolean,
    val showSomethingWrongDialog: Boolean,
    val reportValue: String,
    val reportError: String,
    val loadingReport: Boolean,
    val stagingServer: Boolean,
) {
    // The viewer starts with nothing loaded, one print copy and every sheet closed.
    constructor() : this(
        emptyList(), emptyList(), emptyList(), null, null, null, false, 0L, null, "", emptyList(), emptyList(),
        emptyList(), false, "", "", false, false, mutableStateOf(false), mutableStateOf("1"), mutableStateOf(false),
        false, false, false, "", "", false, false
    )
}
