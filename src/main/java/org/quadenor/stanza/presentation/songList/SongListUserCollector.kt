/*
 * Routes each value a Flow emits into SongListViewModel state, with the branch chosen by the
 * classId fixed at construction. Boolean values set the online, mobile-data or loading flags, a
 * user model replaces the user, and a back-stack entry for the song_list route starts a reload. An
 * API response carrying the library recomputes the favourite marks on the songs, the book and the
 * collection. The casts are unchecked, so the collector must only receive values of the type its
 * branch expects.
 */
package org.quadenor.stanza.presentation.songList

import androidx.navigation.NavBackStackEntry
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import org.quadenor.stanza.domain.StanzaApiResponse
import org.quadenor.stanza.domain.models.MyLibraryModel
import org.quadenor.stanza.domain.models.UserNoTokensModel

class SongListUserCollector(
    private val viewModel: SongListViewModel,
    private val classId: Int,
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        when (classId) {
            IS_ONLINE_CLASS_ID -> viewModel._state.update { currentState ->
                currentState.copy(
                    isOnline = value as Boolean
                )
            }

            USER_CLASS_ID -> viewModel._state.update { currentState ->
                currentState.copy(
                    user = value as UserNoTokensModel
                )
            }

            COME_BACK_ID -> {
                val route = (value as NavBackStackEntry).destination.route
                // Anything after "?" is dropped so routes with arguments still match, e.g.
                // "song_list?bookId=5" gives "song_list"; a null route matches nothing and does
                // not reload.
                if (route?.split("?")?.first() == "song_list") {
                    viewModel.onEvent(SongListEvents.OnInitiateLoad)
                }
            }

            UPDATE_SONG_LIST_FAVORITES -> {
                val response = value as StanzaApiResponse
                if (response.responseCode == 200) {
                    val myLibrary = response.data as MyLibraryModel

                    // These values are read before the update, so the lambda below maps over them
                    // and not over currentState.
                    val emittedSongListCopy = viewModel._state.value.songList
                    val emittedBookModelOrNullCopy = viewModel.state.value.bookModel
                    val collectionModelAndSongModelCopy =
                        viewModel.state.value.collectionModelAndSongModel

                    // allSongsFavorite looks only at songs with a non-empty pdfKey and is written
                    // by its own update inside this one; if no song has a pdfKey, all() on the
                    // empty list gives true.
                    viewModel._state.update { currentState ->
                        currentState.copy(
                            songList = emittedSongListCopy.map {
                                // A song is a favourite exactly when its id is in the library,
                                // e.g. library song ids [3, 7] and list ids [3, 5] give 3 true and
                                // 5 false; a null book or collection stays null.
                                if (myLibrary.songs.map { it.id }.contains(it.id)) it.copy(favorite = true)
                                else it.copy(favorite = false)
                            }.also { songList ->
                                viewModel._state.update { currentState ->
                                    currentState.copy(
                                        allSongsFavorite =
                                        songList.filter { it.pdfKey != "" }
                                            .all { it.favorite }
                                    )
                                }
                            },
                            bookModel = emittedBookModelOrNullCopy?.copy(
                                favorite = myLibrary.books.map { it.id }
                                    .contains(emittedBookModelOrNullCopy.id),
                            ),
                            collectionModelAndSongModel = collectionModelAndSongModelCopy
                                ?.copy(
                                    favorite = myLibrary.collections.map { it.id }
                                        .contains(collectionModelAndSongModelCopy.id)
                                ),
                        )
                    }
                } else viewModel.handleError(
                    response.error?.detail,
                    viewModel.SNACKBAR_ERROR
                )
            }

            SHOW_MOBILE_DATA_AWARE_MESSAGE_CLASS_ID -> {
                val tempBoolean = value as Boolean
                viewModel._state.update { currentState ->
                    currentState.copy(
                        useMobileData = tempBoolean
                    )
                }
            }

            else -> {
                // Every classId without its own branch lands here, so its value must be a Boolean
                // and becomes isLoading.
                val tempErrorValue = value as Boolean
                viewModel._state.update { currentState ->
                    currentState.copy(
                        isLoading = tempErrorValue
                    )
                }
            }
        }
    }

    /**
     * The ids run from 0 to 4 and none is reserved for the loading branch, so any other number,
     * e.g. 5, selects it.
     */
    companion object {
        const val USER_CLASS_ID = 0
        const val COME_BACK_ID = 1
        const val IS_ONLINE_CLASS_ID = 2
        const val UPDATE_SONG_LIST_FAVORITES = 3
        const val SHOW_MOBILE_DATA_AWARE_MESSAGE_CLASS_ID = 4
    }
}
