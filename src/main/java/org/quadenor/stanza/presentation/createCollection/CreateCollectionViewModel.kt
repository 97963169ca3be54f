/*
 * Holds the state of a screen for building a song collection and turns screen events into state
 * changes and network calls. onEvent updates one MutableStateFlow of CreateCollectionState. The
 * song list comes from the discover use case when the search query is empty, and from the search
 * use case otherwise, with query changes debounced by 200 ms. Songs marked favorite are the ones
 * saved, and they survive every reload. Saving uploads the cover bitmap first, then the collection
 * using the returned file key, and emits the new id on one channel or a credential route string on
 * another.
 */
package org.quadenor.stanza.presentation.createCollection

import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.time.Instant
import java.time.format.DateTimeFormatter
import java.util.UUID
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.quadenor.stanza.domain.models.AddCollectionModel
import org.quadenor.stanza.domain.models.CollectionAndSongsModel
import org.quadenor.stanza.domain.models.FoundationModel
import org.quadenor.stanza.domain.models.SearchModel
import org.quadenor.stanza.domain.models.SongModel
import org.quadenor.stanza.domain.models.UploadCoverResponseModel
import org.quadenor.stanza.domain.useCases.media.GetDiscoverSongs
import org.quadenor.stanza.domain.useCases.media.Search
import org.quadenor.stanza.domain.useCases.media.UploadCollection
import org.quadenor.stanza.domain.useCases.media.UploadCover
import org.quadenor.stanza.presentation.utils.getSongsFromHits

class CreateCollectionViewModel(
    private val uploadCover: UploadCover,
    private val getDiscoverSongs: GetDiscoverSongs,
    private val uploadCollection: UploadCollection,
    private val search: Search
) : ViewModel() {
    /**
     * The constructor arguments are positional, so their order must match CreateCollectionState's
     * parameter list exactly.
     */
    private val _state = MutableStateFlow(
        CreateCollectionState(
            "", "", false, Color(0xFF9E9E9E), Color.White, null, null, null, Visibility.Private,
            emptyList(), emptyList(), "", "", false, "", "", false, false, true, true, true
        )
    )
    val state = _state.asStateFlow()

    /**
     * Cancelled on every query change, so only the last change within 200 ms leads to a load.
     */
    private var debounceJob: Job? = null
    /**
     * Holds the latest discover or search launch so a new query can cancel it. The ensureActive
     * calls after the network call keep a cancelled load from writing stale results.
     */
    private var searchJob: Job? = null
    /**
     * An unbuffered channel, so send suspends until the screen collects. receiveAsFlow hands each
     * id to a single collector.
     */
    private val resultChannel = Channel<String>()
    val channel = resultChannel.receiveAsFlow()
    /**
     * Carries the strings "products", "signup" or "auth" instead of an error message.
     */
    private val invalidCredentialChannel = Channel<String>()
    val invalidCredChannel = invalidCredentialChannel.receiveAsFlow()
    /**
     * These two values select which state field handleError writes.
     */
    private val SONG_LIST_ERROR = 1
    private val SNACKBAR_ERROR = 2

    /**
     * The first discover load starts as soon as the view model is created.
     */
    init {
        fetchDiscover()
    }

    /**
     * A null error becomes a generic message. The listed credential strings go to
     * invalidCredentialChannel and leave the state untouched. Any other message goes to
     * songListError or snackBarError, and an error_state other than the two constants writes
     * nothing.
     */
    private suspend fun handleError(error: String?, error_state: Int) {
        val errorMessage = error ?: "An unknown error occurred"

        when (errorMessage) {
            "subscription-required" -> invalidCredentialChannel.send("products")
            "Refresh Token invalid", "Attach refresh token via bearer auth" ->
                invalidCredentialChannel.send("signup")

            else -> when (error_state) {
                SONG_LIST_ERROR -> _state.update { it.copy(songListError = errorMessage) }
                SNACKBAR_ERROR -> _state.update { it.copy(snackBarError = errorMessage) }
            }
        }
    }

    private fun fetchDiscover() {
        // isRefreshing is set only when songs are already shown, so the very first load does not
        // count as a refresh.
        _state.update {
            it.copy(
                isRefreshing = _state.value.songList.isNotEmpty(),
                songListError = "",
                searchError = ""
            )
        }
        searchJob = viewModelScope.launch {
            val discoverSongResponse = getDiscoverSongs()
            ensureActive()
            if (discoverSongResponse.responseCode == 200) {
                // Non-favorite songs from the previous load are dropped, and the songs the user
                // picked are kept.
                _state.update { it.copy(songList = _state.value.songList.filter { song -> song.favorite }) }
                val discoverList = discoverSongResponse.data as List<SongModel>
                val combinedList = state.value.songList + discoverList
                val discoverSet = discoverList.toSet()
                val songListExcludingDiscover =
                    state.value.songList.filter { it !in discoverSet }

                val filteredList = if (discoverList.isEmpty()) {
                    state.value.songList.toList()
                } else {
                    songListExcludingDiscover
                }

                // distinctBy keeps the first song for each id, and favorites come first in
                // combinedList. For example, favorites [A*] and discover [A, B] give songList [A*,
                // B], keeping the selected copy of A.
                _state.update {
                    it.copy(
                        songList = combinedList.distinctBy { c -> c.id },
                        discoverSongList = filteredList
                    )
                }
            } else {
                handleError(
                    error = discoverSongResponse.error?.detail,
                    error_state = SONG_LIST_ERROR
                )
            }
            // Runs after both the success branch and the error branch.
            _state.update { it.copy(isRefreshing = false) }
        }
    }

    fun onEvent(event: CreateCollectionsEvents) {
        when (event) {
            is CreateCollectionsEvents.OnRetry -> {
                // Retry keeps only the picked songs and clears both errors. It then reloads from
                // discover or search depending on the current query.
                _state.update {
                    it.copy(
                        songList = _state.value.songList.filter { song -> song.favorite },
                        songListError = "",
                        snackBarError = ""
                    )
                }
                if (state.value.searchQuery.isEmpty()) {
                    fetchDiscover()
                } else {
                    querySongs(state.value.searchQuery)
                }
            }

            is CreateCollectionsEvents.OnSearchingStateChanged -> _state.update {
                it.copy(
                    searching = event.searchActive
                )
            }

            is CreateCollectionsEvents.OnSearchQueryChanged -> {
                // The query is stored at once so the text field shows it. The delayed block reads
                // it back from state, so it always uses the newest text.
                _state.update { it.copy(searchQuery = event.searchQuery) }
                debounceJob?.cancel()
                searchJob?.cancel()
                // For example, typing "a" then "b" within 200 ms cancels the job for "a", so only
                // "ab" is searched. Clearing the field falls back to discover.
                debounceJob = viewModelScope.launch {
                    delay(200L)
                    val query = state.value.searchQuery
                    if (query.isNotEmpty()) {
                        querySongs(query)
                    } else {
                        fetchDiscover()
                    }
                }
            }

            is CreateCollectionsEvents.OnSaveCollection -> {
                // The saving flag covers the whole upload. With no cover bitmap, nothing is
                // uploaded and saving is reset at once.
                viewModelScope.launch {
                    _state.update { it.copy(saving = true) }
                    state.value.coverBitMap?.let {
                        val uploadCoverResponse =
                            uploadCover(it, UUID.randomUUID().toString(), null)

                        if (uploadCoverResponse.responseCode == 200) {
                            // The file key from the cover upload is what links the cover to the
                            // new collection.
                            val fileKey = (uploadCoverResponse.data as UploadCoverResponseModel).fileKey

                            val uploadCollectionResponse =
                                uploadCollection(
                                    AddCollectionModel(
                                        cover = fileKey,
                                        createdAt = DateTimeFormatter.ISO_INSTANT.format(
                                            Instant.now()
                                        ),
                                        featured = false,
                                        songs = state.value.songList.filter {
                                            it.favorite
                                        },
                                        title = state.value.collectionName,
                                        visibility = if (state.value.visibility == Visibility.Public) {
                                            "public"
                                        } else {
                                            "private"
                                        }
                                    )
                                )
                            if (uploadCollectionResponse.responseCode == 200) {
                                // send suspends until the screen collects the id, so saving is
                                // cleared only after delivery.
                                resultChannel.send(
                                    (uploadCollectionResponse.data as CollectionAndSongsModel).id.toString()
                                )
                            } else {
                                // A null detail falls back to a generic message for the
                                // snackbar. These credential strings send "auth" and
                                // bypass handleError.
                                when (val err = uploadCollectionResponse.error?.detail ?: "An unknown error occurred") {
                                    "Could not validate credentials", "subscription-required" ->
                                        invalidCredentialChannel.send("auth")

                                    else -> _state.update { it.copy(snackBarError = err) }
                                }
                            }
                        } else {
                            handleError(
                                error = uploadCoverResponse.error?.detail,
                                error_state = SNACKBAR_ERROR
                            )
                        }
                    }
                    _state.update { it.copy(saving = false) }
                }
            }

            is CreateCollectionsEvents.OnVisibilityChanged -> {
                _state.update { it.copy(visibility = event.visibility) }
            }

            is CreateCollectionsEvents.OnSetSongInCollections -> {
                // The favorite flag is changed by id, leaving every other song as it was.
                val updatedList = _state.value.songList.map {
                    if (it.id == event.song.id) it.copy(favorite = event.isAdded) else it
                }
                _state.update { it.copy(songList = updatedList) }

                // Adding a song takes it out of the discover list and remembers its index.
                // Removing it puts a non-favorite copy back at that index. For example, with [A,
                // B, C], adding B removes index 1 to give [A, C], and removing B puts it back at 1
                // to give [A, B, C]. Only one index is remembered, so the latest add sets where
                // the next removal goes.
                val updatedDiscoverSongList = _state.value.discoverSongList.toMutableList().apply {
                    if (event.isAdded) {
                        val index = indexOfFirst { it.id == event.song.id }
                        // A song not found in the discover list stores -1, so a later removal
                        // inserts at the front.
                        lastRemovedIndex = index
                        if (index != -1) {
                            removeAt(index)
                        }
                    } else {
                        // Put the song back where the last one was taken out of the discover list
                        val song = event.song.copy(favorite = false)
                        if (lastRemovedIndex < 0) {
                            add(0, song)
                        } else {
                            // Clamping to size keeps the insert valid after the list has shrunk,
                            // since add accepts an index up to size.
                            add(lastRemovedIndex.coerceAtMost(size), song)
                        }
                    }
                }

                _state.update { it.copy(discoverSongList = updatedDiscoverSongList) }
            }

            is CreateCollectionsEvents.OnCoverBitMapSet -> _state.update { it.copy(coverBitMap = event.bitMap) }
            is CreateCollectionsEvents.OnSetBackgroundType -> _state.update {
                it.copy(
                    backgroundType = event.backgroundType
                )
            }

            is CreateCollectionsEvents.OnBorderColorChanged -> _state.update { it.copy(borderColor = event.color) }
            is CreateCollectionsEvents.OnBackgroundColorChanged -> _state.update {
                it.copy(
                    backgroundColor = event.color
                )
            }

            is CreateCollectionsEvents.OnClearSnackBarError -> _state.update { it.copy(snackBarError = "") }
            is CreateCollectionsEvents.OnOpenColorPicker -> _state.update { it.copy(colorPickerOpen = !_state.value.colorPickerOpen) }
            is CreateCollectionsEvents.OnSetBorderVisibility -> _state.update { it.copy(borderVisible = event.visible) }
            is CreateCollectionsEvents.OnSetTitleVisibility -> _state.update { it.copy(titleVisible = event.visible) }
            is CreateCollectionsEvents.OnScreenNameChanged -> _state.update { it.copy(screenName = event.screenName) }
            is CreateCollectionsEvents.OnCollectionNameChange -> _state.update { it.copy(collectionName = event.collectionName) }
            is CreateCollectionsEvents.OnToggleSelectedSongVisibility -> _state.update { it.copy(selectedSongVisibility = !_state.value.selectedSongVisibility) }
            else -> Unit
        }
    }

    /**
     * Starts at 0, so a removal with no add before it inserts at the front.
     */
    private var lastRemovedIndex: Int = 0

    /** The pager's page, as the screen reports it. */
    var currentPage = 0
        private set

    /**
     * The setter is private, so this method is the only way to change currentPage from outside.
     */
    fun setCurrentPage(page: Int) {
        currentPage = page
    }

    private fun querySongs(query: String) {
        // Stored in searchJob so the next query change can cancel this search.
        searchJob = viewModelScope.launch {
            _state.update {
                it.copy(
                    songListError = "",
                    searchError = "",
                    isRefreshing = _state.value.songList.isNotEmpty()
                )
            }
            // Only the "songs" type is requested.
            val response = search(query, listOf("songs"), false)
            ensureActive()
            if (response.responseCode == 200) {
                val searchModel = response.data as SearchModel
                val hits = searchModel.hits
                val suggestions = searchModel.suggestions
                // Hits and suggestions are converted separately, and hits come first in
                // searchResults.
                val hitSongs = getSongsFromHits(hits, emptyList())
                val suggestionSongs = getSongsFromHits(emptyList<FoundationModel>(), suggestions)
                val searchResults = hitSongs + suggestionSongs
                val songList = _state.value.songList.filter { it.favorite }

                if (searchResults.isEmpty() && query.isEmpty()) {
                    _state.update {
                        it.copy(
                            songList = songList + state.value.discoverSongList,
                            searchError = ""
                        )
                    }
                } else if (searchResults.isEmpty()) {
                    // The previous song list stays on screen, with only the error message set.
                    _state.update { it.copy(searchError = "No results for $query") }
                } else {
                    _state.update {
                        it.copy(
                            songList = (songList + searchResults).sortedBy { song -> song.id }
                                .distinctBy { song -> song.id},
                            searchError = ""
                        )
                    }
                }
            } else {
                handleError(
                    error = response.error?.detail,
                    error_state = SONG_LIST_ERROR
                )
            }
            // isRefreshing is cleared after both success and failure.
            _state.update { it.copy(isRefreshing = false) }
        }
    }
}
