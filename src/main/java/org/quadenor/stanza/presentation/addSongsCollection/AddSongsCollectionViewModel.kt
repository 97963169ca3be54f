/*
 * Backs a screen for picking the songs of a collection. On creation it loads the collection's
 * songs, marks them favorite, adds a discover list, and publishes everything through one state
 * flow. UI events come in through onEvent, which reloads, runs a debounced search, selects or
 * unselects a song while moving it out of or back into the discover list, or saves the favorite
 * songs by replacing the collection. The loading coroutines run at the same time and merge into
 * the latest state. Failures go through handleError, which either sets an error message or sends a
 * destination string on a channel.
 */
package org.quadenor.stanza.presentation.addSongsCollection

import androidx.lifecycle.ViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.quadenor.stanza.domain.models.CollectionAndSongsModel
import org.quadenor.stanza.domain.models.SearchModel
import org.quadenor.stanza.domain.models.SongModel
import org.quadenor.stanza.domain.useCases.media.GetCollectionById
import org.quadenor.stanza.domain.useCases.media.GetDiscoverSongs
import org.quadenor.stanza.domain.useCases.media.ReplaceCollection
import org.quadenor.stanza.domain.useCases.media.Search
import org.quadenor.stanza.presentation.utils.DataRepository
import org.quadenor.stanza.presentation.utils.getSongsFromHits

/**
 * The collection id is given when the view model is created and may be null. When it is null no
 * collection is loaded, and saving sends nothing.
 */
@HiltViewModel(assistedFactory = AddSongsCollectionViewModel.Factory::class)
class AddSongsCollectionViewModel @AssistedInject constructor(
    private val search: Search,
    private val getCollectionById: GetCollectionById,
    private val getDiscoverSongs: GetDiscoverSongs,
    private val replaceCollection: ReplaceCollection,
    @Assisted private val collectionId: String?
) : ViewModel() {
    /**
     * Hilt supplies the use cases, and the caller supplies only the collection id for each screen
     * instance.
     */
    @AssistedFactory
    interface Factory {
        fun create(collectionId: String?): AddSongsCollectionViewModel
    }

    /**
     * Holds the pending or running search. Each query change cancels it before launching the next
     * one.
     */
    private var debounceJob: Job? = null
    /**
     * Written on each selection with the discover index it found. Unselecting reads
     * removedIndices, not this field.
     */
    private var lastRemovedIndex = 0
    /**
     * Keyed by song id. The value is the discover index the song was taken from, or -1. An entry
     * is removed when it is used, so it cannot restore the song twice.
     */
    private val removedIndices = mutableMapOf<Any?, Int>()

    /**
     * The arguments are positional. Reordering the state class's constructor parameters would
     * silently change which field gets which starting value.
     */
    private val _state = MutableStateFlow(AddSongsCollectionState("", false, false, false, "", true, "", emptyList(), emptyList(), null))
    val state = _state.asStateFlow()

    /**
     * A default Channel has no buffer, so send suspends until the UI collects. receiveAsFlow gives
     * each value to only one collector.
     */
    private val invalidCredentialChannel = Channel<String>()
    val invalidCredChannel = invalidCredentialChannel.receiveAsFlow()
    /**
     * After a successful save, this carries the DataRepository location string.
     */
    private val _successChannel = Channel<String>()
    val successChannel = _successChannel.receiveAsFlow()

    init {
        viewModelScope.launch {
            _state.update {
                it.copy(
                    isLoading = true
                )
            }
            collectionId?.let {
                val collectionResponse = getCollectionById(collectionId, null)
                if (collectionResponse.responseCode == 200) {
                    // On a 200 response the data is cast directly. Any other type throws here.
                    val data = collectionResponse.data as CollectionAndSongsModel
                    // Songs already in the collection are marked favorite, so they show as
                    // selected and are kept when saving.
                    val songList = data.songs.map { song ->
                        song.copy(
                            favorite = true
                        )
                    }
                    // Collection songs are placed first, so distinctBy keeps their favorite copy
                    // over any same-id song the discover coroutine has already merged in.
                    _state.update { currentState ->
                        currentState.copy(
                            songList = (songList + currentState.songList).distinctBy { it.id },
                            collection = data
                        )
                    }
                } else {
                    handleError(collectionResponse.error?.detail)
                }
            }
            // Reached on the error path too, because handleError only updates state or sends on a
            // channel and does not throw.
            _state.update {
                it.copy(
                    isLoading = false
                )
            }
        }

        // Runs at the same time as the collection load and may finish before or after it. Its
        // merge therefore uses whatever songList holds at that moment.
        viewModelScope.launch {
            val discover = getDiscoverSongs()
            if (discover.responseCode == 200) {
                val combinedSongs = _state.value.songList + (discover.data as List<SongModel>)
                // groupBy keeps the order in which ids first appear, and each id keeps its
                // favorite copy if it has one. For example, [a(fav), b] plus [b, c, a] gives
                // [a(fav), b, c].
                val uniqueSongs = combinedSongs
                    .groupBy { it.id }
                    .mapValues { (_, songList) ->
                        songList.firstOrNull { it.favorite } ?: songList.first()
                    }.values.toList()

                // discoverSongList stores the full discover result, including songs that are
                // already favorites.
                _state.update {
                    it.copy(
                        songList = uniqueSongs,
                        discoverSongList = discover.data
                    )
                }
            } else handleError(discover.error?.detail)
        }
    }

    fun onEvent(event: AddSongsCollectionEvents) {
        when (event) {
            is AddSongsCollectionEvents.OnRetry -> {
                // Retry repeats the startup loading with two new coroutines. Any earlier loads are
                // not cancelled.
                viewModelScope.launch {
                    _state.update {
                        it.copy(
                            isLoading = true
                        )
                    }
                    collectionId?.let {
                        val collectionResponse = getCollectionById(collectionId, null)
                        if (collectionResponse.responseCode == 200) {
                            val data = collectionResponse.data as CollectionAndSongsModel
                            val songList = data.songs.map { song ->
                                song.copy(
                                    favorite = true
                                )
                            }
                            _state.update { currentState ->
                                currentState.copy(
                                    songList = (songList + currentState.songList).distinctBy { it.id },
                                    collection = data
                                )
                            }
                        } else {
                            handleError(collectionResponse.error?.detail)
                        }
                    }
                    _state.update {
                        it.copy(
                            isLoading = false
                        )
                    }
                }

                viewModelScope.launch {
                    val discover = getDiscoverSongs()
                    if (discover.responseCode == 200) {
                        val combinedSongs = _state.value.songList + (discover.data as List<SongModel>)
                        val uniqueSongs = combinedSongs
                            .groupBy { it.id }
                            .mapValues { (_, songList) ->
                                songList.firstOrNull { it.favorite } ?: songList.first()
                            }.values.toList()

                        _state.update {
                            it.copy(
                                songList = uniqueSongs,
                                discoverSongList = discover.data
                            )
                        }
                    } else handleError(discover.error?.detail)
                }
            }

            is AddSongsCollectionEvents.OnSearchingStateChanged -> {
                _state.update { it.copy(isSearching = event.searching) }
            }

            is AddSongsCollectionEvents.OnSearchQueryChanged -> {
                _state.update { it.copy(searchQuery = event.query) }
                // Cancelling first means only the newest query can publish results.
                debounceJob?.cancel()
                debounceJob = viewModelScope.launch {
                    // A 200 ms debounce: each keystroke within that window restarts the wait.
                    delay(200L)
                    // The query is read from state after the delay, so the search always uses the
                    // latest text.
                    val searchQuery = _state.value.searchQuery
                    // This launch is a child of debounceJob, so cancelling debounceJob also stops
                    // a running search when the query changes.
                    launch {
                        _state.update {
                            it.copy(
                                isLoadingSongs = true,
                                errorMessage = ""
                            )
                        }
                        val searchResponse = search(searchQuery, listOf("songs"), false)
                        // If a newer query cancelled this job during the search, this throws
                        // CancellationException. The state updates below are then skipped, so
                        // stale results never replace newer ones.
                        ensureActive()
                        if (searchResponse.responseCode == 200) {
                            val data = searchResponse.data as SearchModel
                            val hits = data.hits
                            val suggestionList = data.suggestions
                            // Songs from hits come first, then songs from suggestions.
                            val songs = getSongsFromHits(hits, emptyList()) +
                                getSongsFromHits(emptyList(), suggestionList)

                            val currentSongList = _state.value.songList
                            // Every branch keeps the current favorites, so selections survive any
                            // search.
                            val favoriteSongs = currentSongList.filter { it.favorite }

                            // A cleared query with no results restores the favorites followed by
                            // the discover list.
                            if (songs.isEmpty() && searchQuery.isEmpty()) {
                                _state.update {
                                    it.copy(
                                        songList = (favoriteSongs + _state.value.discoverSongList).distinctBy { it.id },
                                        searchMessage = ""
                                    )
                                }
                            } else if (songs.isEmpty()) {
                                // A non-empty query with no results leaves the list as it is and
                                // only sets the message.
                                _state.update {
                                    it.copy(
                                        searchMessage = "No results for $searchQuery"
                                    )
                                }
                            } else {
                                // The sort is stable and puts favorites first, so distinctBy keeps
                                // the favorite copy. For example, favorites [x] and results [y, x]
                                // give [x(fav), y].
                                val updatedList = (favoriteSongs + songs)
                                    .sortedWith(compareBy({ !it.favorite }))
                                    .distinctBy { it.id }
                                _state.update {
                                    it.copy(
                                        songList = updatedList,
                                        searchMessage = ""
                                    )
                                }
                            }
                        } else {
                            handleError(searchResponse.error?.detail)
                        }
                        _state.update {
                            it.copy(
                                isLoadingSongs = false
                            )
                        }
                    }
                }
            }

            is AddSongsCollectionEvents.OnToggleSelectedSongVisibility -> {
                // The new value is computed from the current state before it is written.
                val toggled = !_state.value.selectedSongVisibility
                _state.update { it.copy(selectedSongVisibility = toggled) }
            }

            is AddSongsCollectionEvents.OnSetSongInCollections -> {
                // One snapshot feeds both lists, so the song list and the discover list change
                // together for this song.
                val basicState = _state.value
                // Only the song with the event's id changes, and every other entry keeps its flag.
                val updatedSongList = basicState.songList.map { song ->
                    if (song.id == event.songModel.id) song.copy(favorite = event.isSet) else song
                }
                _state.update { it.copy(songList = updatedSongList) }

                val updatedDiscoverList = basicState.discoverSongList.toMutableList()
                if (event.isSet) {
                    // Remembers where the song sat so unselecting puts it back there. An index is
                    // kept per song, and it is -1 when the song was not in the discover list.
                    lastRemovedIndex = updatedDiscoverList.indexOfFirst { it.id == event.songModel.id }
                    removedIndices[event.songModel.id] = lastRemovedIndex
                    if (lastRemovedIndex != -1) {
                        updatedDiscoverList.removeAt(lastRemovedIndex)
                    }
                } else {
                    val song = event.songModel.copy(favorite = false)
                    // A missing entry means -1, which puts the song at the front. The cap keeps
                    // the insert in range if the list has shrunk. For example, a recorded 5 with a
                    // current size of 3 inserts at 3, the end.
                    val index = (removedIndices.remove(song.id) ?: -1).coerceAtMost(updatedDiscoverList.size)
                    // Nothing is added if the song is already present, so the discover list never
                    // holds duplicates.
                    if (updatedDiscoverList.none { it.id == song.id }) {
                        if (index < 0) {
                            updatedDiscoverList.add(0, song)
                        } else {
                            updatedDiscoverList.add(index, song)
                        }
                    }
                }

                _state.update { it.copy(discoverSongList = updatedDiscoverList) }
            }

            is AddSongsCollectionEvents.OnSaveCollection -> {
                viewModelScope.launch {
                    _state.update { it.copy(isLoading = true) }
                    val collection = _state.value.collection
                    // Only favorite songs are saved, in their current list order.
                    val songs = _state.value.songList.filter { it.favorite }

                    // If the collection never loaded, the copy is null and nothing is sent, but
                    // isLoading is still cleared below.
                    collection?.copy(
                        songs = songs
                    )?.let {
                        collectionId?.let { id ->
                            val replaceResponse = replaceCollection(
                                id,
                                it
                            )
                            if (replaceResponse.responseCode == 200) {
                                _successChannel.send(DataRepository.editCollectionBeginningLocation)
                            } else {
                                handleError(replaceResponse.error?.detail)
                            }
                        }
                    }
                    _state.update { it.copy(isLoading = false) }
                }
            }
        }
    }

    /**
     * Known detail strings send "signup" or "products" on the credential channel. Any other
     * message, or the generic text when the detail is null, becomes the state's errorMessage.
     */
    private suspend fun handleError(errorMessage: String?) {
        when(errorMessage ?: "An unknown error occurred") {
            "Refresh Token invalid",
            "Attach refresh token via bearer auth" -> invalidCredentialChannel.send("signup")
            "subscription-required" -> invalidCredentialChannel.send("products")
            else -> _state.update { currentState ->
                currentState.copy(
                    errorMessage = errorMessage ?: "An unknown error occurred"
                )
            }
        }
    }
}
