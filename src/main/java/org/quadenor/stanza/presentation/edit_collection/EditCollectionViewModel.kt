/*
 * Loads a collection by id when one is given, lets the screen reorder, remove and restore songs in
 * a working list, and writes that list back to the collection on save. All screen data sits in one
 * StateFlow replaced through copy, while one-shot navigation targets go through a Channel read as
 * a Flow. Both the load and the save set loading before their request and clear it afterward, and
 * any non-200 reply goes through handleError.
 */
package org.quadenor.stanza.presentation.edit_collection

import androidx.lifecycle.ViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.quadenor.stanza.domain.models.CollectionAndSongsModel
import org.quadenor.stanza.domain.useCases.media.GetCollectionById
import org.quadenor.stanza.domain.useCases.media.ReplaceCollection
import org.quadenor.stanza.presentation.utils.DataRepository

@HiltViewModel(assistedFactory = EditCollectionViewModel.Factory::class)
class EditCollectionViewModel @AssistedInject constructor(
    val getCollectionById : GetCollectionById,
    val replaceCollection : ReplaceCollection,
    @Assisted val collectionId : String?
) : ViewModel() {
    /**
     * Supplies the runtime collectionId that injection cannot provide; Hilt builds the ViewModel
     * through this.
     */
    @AssistedFactory
    interface Factory {
        fun create(collectionId: String?): EditCollectionViewModel
    }

    /**
     * Starts empty and not loading; lastDeletedIndex stays 0 until a removal records a real index.
     */
    private val _state = MutableStateFlow(
        EditCollectionState(
            songList = listOf(),
            collection = null,
            collectionName = "",
            editCollectionError = "",
            loading = false,
            songDeletedMessage = "",
            lastDeletedSongModel = null,
            lastDeletedIndex = 0
        )
    )
    val state = _state.asStateFlow()

    /**
     * Default capacity is rendezvous, so send suspends until a collector takes the value, and
     * receiveAsFlow hands each value to only one collector.
     */
    private val _successChannel = Channel<String>()
    val successChannel = _successChannel.receiveAsFlow()

    init {
        // With a null id nothing is loaded, so collection stays null and OnSave only toggles
        // loading.
        if (collectionId != null){
            viewModelScope.launch {
                _state.update { it.copy(loading = true) }
                val getCollectionByIdResponse = getCollectionById(collectionId, null)
                if (getCollectionByIdResponse.responseCode == 200){
                    // The cast relies on a 200 reply carrying a CollectionAndSongsModel.
                    val collectionObject = getCollectionByIdResponse.data as CollectionAndSongsModel
                    // songList is seeded from the collection and then edited on its own;
                    // collection keeps its loaded songs until OnSave copies the list in.
                    _state.update { it.copy(
                        songList = collectionObject.songs,
                        collection = collectionObject,
                        collectionName = collectionObject.title
                    ) }
                } else {
                    handleError(getCollectionByIdResponse.error?.detail)
                }
                _state.update { it.copy(loading = false) }
            }
        }
    }


    // Known auth/subscription errors navigate away; anything else is shown as an error
    private suspend fun handleError(response: String?){
        // A missing detail becomes the generic message, which matches no case and is stored as the
        // error.
        val res = response ?: "An unknown error occurred"

        when (res){
            "subscription-required" -> {
                _successChannel.send("products")
                // Returning here means navigation cases leave editCollectionError unchanged.
                return
            }
            "Refresh Token invalid", "Attach refresh token via bearer auth" -> {
                _successChannel.send("signup")
                return
            }
            else -> {}
        }

        _state.update { it.copy(editCollectionError = res) }
    }


    fun onEvent(event: EditCollectionEvents){
        when (event){
            is EditCollectionEvents.OnSwap -> {
                val mutableSongList = _state.value.songList.toMutableList()
                // Moves rather than swaps: with [A,B,C,D], start 0 and end 2, removing A gives
                // [B,C,D] and inserting at 2 gives [B,C,A,D]. Indices outside the checked ranges,
                // or start equal to end, throw instead of being ignored.
                if (event.start >= 0 && event.start < mutableSongList.size &&
                    event.end >= 0 && event.end <= mutableSongList.size &&
                    event.start != event.end) {
                    mutableSongList.add(event.end, mutableSongList.removeAt(event.start))
                } else {
                    throw IndexOutOfBoundsException("Invalid indices")
                }

                _state.update { it.copy(songList = mutableSongList) }
            }
            is EditCollectionEvents.OnDelete -> {
                val mutableTriple = _state.value.songList.toMutableList()
                val deletedSong = mutableTriple.removeAt(event.index)

                // Only the most recent removal is kept for undo, so a second removal replaces the
                // first.
                _state.update { it.copy(
                    songList = mutableTriple,
                    songDeletedMessage = "'${deletedSong.title}' was removed.",
                    lastDeletedSongModel = deletedSong,
                    lastDeletedIndex = event.index
                ) }
            }

            is EditCollectionEvents.OnSave -> {
                viewModelScope.launch {
                    _state.update { it.copy(loading = true) }
                    val triplePairPassed = _state.value.copy(
                        songList = _state.value.songList
                    )
                    // This is the only point where the working order reaches the collection object
                    // sent to the server.
                    val collection = triplePairPassed.collection?.copy(songs = triplePairPassed.songList)
                    // A missing collection or id skips the request without any error.
                    if (collection != null && collectionId != null){
                        val request = replaceCollection(collectionId, collection)
                        if (request.responseCode != 200){
                            handleError(request.error?.detail)
                        } else {
                            _successChannel.send(DataRepository.editCollectionBeginningLocation)
                        }
                    }
                    // Runs after either outcome, and only once any send above has been received.
                    _state.update { it.copy(loading = false) }
                }
            }

            is EditCollectionEvents.OnDeleteSongDeletedSnackBarMessage -> {
                // Only the message is reset; the stored song and index remain, so undo still works
                // afterward.
                _state.update { it.copy(songDeletedMessage = "") }
            }

            is EditCollectionEvents.OnUndoDelete -> {
                val mutableList = _state.value.songList.toMutableList()
                val song = _state.value.lastDeletedSongModel
                val index = _state.value.lastDeletedIndex
                if (song != null) {
                    // Reinserts at the recorded index: [A,B,C] with index 1 removed becomes [A,C],
                    // and undo restores [A,B,C].
                    mutableList.add(index, song)
                    _state.update { it.copy(songList = mutableList) }
                }
            }
        }
    }
}
