/*
 * Drives a song-sheet viewer screen by keeping one SongImageState in a MutableStateFlow that the
 * UI observes, changed only through copy-based updates from onEvent and from coroutines on
 * viewModelScope. Construction reads the staging-server flag and fetches the user, and only after
 * a 200 user response fills the pager, either from a song id or from the passed-in list. PDF files
 * load lazily per pager index into fileList and errorList, which are kept index-aligned with
 * songModelList. One-shot results leave through two channels exposed as flows: a route string for
 * credential or subscription failures, and the downloaded print file.
 */
package org.quadenor.stanza.presentation.songImage

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.sentry.Sentry
import io.sentry.SentryLevel
import java.io.File
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.quadenor.stanza.data.fileManager.Storage
import org.quadenor.stanza.data.preferences.DataStoreRepository
import org.quadenor.stanza.domain.models.CollectionsModel
import org.quadenor.stanza.domain.models.SongModel
import org.quadenor.stanza.domain.models.UserNoTokensModel
import org.quadenor.stanza.domain.useCases.media.GetCollectionById
import org.quadenor.stanza.domain.useCases.media.GetMyLibraryCollections
import org.quadenor.stanza.domain.useCases.media.GetSongBySongId
import org.quadenor.stanza.domain.useCases.media.LoadFile
import org.quadenor.stanza.domain.useCases.media.LoadPrintedPdf
import org.quadenor.stanza.domain.useCases.media.ReplaceCollection
import org.quadenor.stanza.domain.useCases.media.ReportSongIssue
import org.quadenor.stanza.domain.useCases.media.SendSongUsage
import org.quadenor.stanza.domain.useCases.media.SetSongInMyLibrary
import org.quadenor.stanza.domain.useCases.user.api.GetAPIUser
import org.quadenor.stanza.presentation.utils.DataRepository

/**
 * The DI factory supplies songModelList and songId. The other parameters are use cases and storage
 * that the private helpers call. The internal members can be reached by other code in the module,
 * such as the action object this view model hands itself to.
 */
class SongImageViewModel(
    private val loadFile: LoadFile,
    private val setSongInMyLibrary: SetSongInMyLibrary,
    private val sendSongUsage: SendSongUsage,
    private val getMyLibrary: GetMyLibraryCollections,
    private val getAPIUser: GetAPIUser,
    internal val getCollectionById: GetCollectionById,
    internal val replaceCollection: ReplaceCollection,
    internal val getSongBySongId: GetSongBySongId,
    private val loadPrintedPdf: LoadPrintedPdf,
    private val reportSongIssue: ReportSongIssue,
    private val dataStoreRepository: DataStoreRepository,
    private val songModelList: List<SongModel>,
    private val songId: String? = null
) : ViewModel() {

    // Built by the DI component with the list the caller hands over and the route's song id.
    interface Factory {
        fun create(songModelList: List<SongModel>, songId: String?): SongImageViewModel
    }

    /**
     * Every write below goes through update { it.copy(...) }, which applies the change to the
     * latest value, so fields not named in a copy keep whatever another coroutine last wrote.
     */
    internal val _state = MutableStateFlow(SongImageState())
    /*
    Events: Handles UI events (e.g., user actions) sent to the ViewModel for processing.
    Channels: Facilitates communication (e.g., navigation triggers or invalid credential alerts)
        between the ViewModel and UI.
     */
    val state = _state.asStateFlow()
    /**
     * A default Channel has no buffer, so send suspends until the screen collects. receiveAsFlow
     * hands each value to a single collector, so a route is acted on once and is not replayed
     * after recomposition.
     */
    internal val invalidCredentialChannel = Channel<String>()
    val songImageInvalidCredChannel = invalidCredentialChannel.receiveAsFlow()

    /**
     * Same rendezvous behaviour as above: the print file is delivered once, to whichever collector
     * is active.
     */
    private val onPrintLoaded = Channel<File>()
    val onPrintLoadedChannel = onPrintLoaded.receiveAsFlow()

    // Time of the last file request per pager index
    private val fileRequestMap = mutableMapOf<Int, Long>()

    /**
     * Both calls launch separate coroutines, so stagingServer and the user can arrive in either
     * order. Songs are loaded only from the success callback, so nothing reaches the pager while
     * the user request fails.
     */
    init {
        setServerType()
        getUser {
            loadSongs()
        }
    }

    private fun setServerType() {
        viewModelScope.launch {
            setServerType(dataStoreRepository)
        }
    }

    /**
     * first() suspends until the preference flow emits, then takes that single value and does not
     * keep observing changes.
     */
    private suspend fun setServerType(dataStoreRepository: DataStoreRepository) {
        _state.update { it.copy(stagingServer = dataStoreRepository.getBoolean(dataStoreRepository.useStagingServerKey).first()) }
    }

    // Session and subscription failures go to the screen as the route to open ("signup", "products").
    private suspend fun getUser(getAPIUser: GetAPIUser, success: () -> Unit) {
        val response = getAPIUser()
        when {
            response.responseCode == 200 -> {
                _state.update { it.copy(user = response.data as UserNoTokensModel?) }
                success()
            }
            // Only these exact detail strings send the "signup" route. Any other non-200 response
            // that is not "subscription-required" ends in wholeScreenError, with a fallback
            // message when detail is null.
            response.error?.detail in listOf("Refresh Token invalid", "Attach refresh token via bearer auth") -> invalidCredentialChannel.send("signup")
            response.error?.detail == "subscription-required" -> invalidCredentialChannel.send("products")
            else -> _state.update { it.copy(wholeScreenError = response.error?.detail ?: "An error occurred") }
        }
    }

    /**
     * The callback runs inside the launched coroutine after the state update, and only on a 200
     * response.
     */
    fun getUser(success: () -> Unit) {
        viewModelScope.launch {
            getUser(getAPIUser, success)
        }
    }

    // Loads a single song by id, or shows the songs that were passed in
    private fun loadSongs() {
        // An id takes priority over the list. The lists are seeded with one null each, so index 0
        // already exists for the single song being fetched.
        if (!songId.isNullOrEmpty()) {
            getSong(songId, listOf(null), listOf(null))
        } else if (songModelList.isNotEmpty()) {
            // One null per song keeps the lists aligned index for index; three songs give [null,
            // null, null] for both lists.
            val fileList = songModelList.map { null }
            val errorList = songModelList.map { null }
            _state.update {
                it.copy(
                    fileList = fileList,
                    errorList = errorList,
                    songModelList = songModelList
                )
            }
        } else {
            _state.update {
                it.copy(
                    snackbarErrorString = "An error occurred"
                )
            }
        }
    }

    private fun getSong(songId: String, fileList: List<File?>, errorList: List<String?>) {
        viewModelScope.launch {
            // The seeded lists and this instance go to the action, which is invoked as a function
            // inside the launched coroutine.
            GetSongAction(this@SongImageViewModel, songId, fileList, errorList)()
        }
    }

    private fun loadFileByIndex(index: Int) {
        viewModelScope.launch {
            // An index outside the song list ends the request silently instead of throwing.
            val song = state.value.songModelList.getOrNull(index) ?: return@launch
            // Favorite songs are read from the files directory and others from the cache
            // directory, matching where setSong leaves them.
            val response = loadFile(song.pdfKey, if (song.favorite) Storage.FILES_DIR else Storage.CACHE_DIR)
            // The copies are taken after the suspending load returns, so they include any entries
            // that were filled in meanwhile.
            val fileList = state.value.fileList.toMutableList()
            val errorList = state.value.errorList.toMutableList()
            // Success sets only the file slot and failure only the error slot. A stale error at
            // that index stays until OnClearErrorAtPosition clears it.
            if (response.responseCode == 200) {
                fileList[index] = response.data as File?
            } else {
                errorList[index] = response.error?.detail
            }
            _state.update {
                it.copy(
                    fileList = fileList,
                    errorList = errorList
                )
            }
        }
    }

    private fun setSong(song: SongModel, favorite: Boolean) {
        viewModelScope.launch {
            // favorite is the value before the toggle, so the negation is the new value: false
            // sends true, adding the song to the library.
            val response = setSongInMyLibrary(song, !favorite)
            if (response.responseCode != 200) {
                _state.update {
                    it.copy(
                        snackbarErrorString = "An error occurred"
                    )
                }
            } else {
                // The PDF moved between the cache and files folders: the page is drawn from where it is now
                (response.data as File?)?.let { moved ->
                    _state.update { it.copy(fileList = it.fileList.map { file -> if (file?.name == moved.name) moved else file }) }
                }
            }
        }
    }

    private fun loadCollections() {
        viewModelScope.launch {
            // Only the first emission of the collections flow is used, and the flow is not
            // observed afterwards.
            val response = getMyLibrary.getCloudCollectionsFlow("").first()
            // Missing data is treated as no collections. Only the user's own are offered: the
            // server lets no one else change a collection.
            @Suppress("UNCHECKED_CAST") val collections = (response.data as List<CollectionsModel>? ?: emptyList())
                .filter { it.ownerId == state.value.user?.id }
            _state.update { it.copy(collectionList = collections) }
            // A copy of the filtered list is passed on, so later changes to it do not touch the
            // list already in state.
            loadSongsForCollections(this@SongImageViewModel, ArrayList(collections))
        }
    }

    private fun loadStampedPdf(fileName: String, songId: String, part: Int) {
        viewModelScope.launch {
            val response = loadPrintedPdf(fileName, songId, part)
            // The loading flag is cleared before the result is checked, so the spinner stops on
            // both success and failure.
            _state.update {
                it.copy(
                    loadingSongPrint = mutableStateOf(false)
                )
            }
            if (response.responseCode == 200) {
                // The non-null cast assumes a 200 response always carries a File.
                onPrintLoaded.send(response.data as File)
                // The credits the print spent
                getUser(getAPIUser) { }
            } else {
                _state.update {
                    it.copy(
                        snackbarErrorString = "An error occurred"
                    )
                }
            }
        }
    }

    private fun songIssue(songId: String, report: String) {
        viewModelScope.launch {
            val response = reportSongIssue(songId, report)
            // Success closes the dialog and empties the text. Failure keeps the dialog open with
            // the typed report so the user can retry.
            if (response.responseCode == 200) {
                _state.update {
                    it.copy(
                        loadingReport = false,
                        showSomethingWrongDialog = false,
                        reportValue = ""
                    )
                }
            } else {
                _state.update {
                    it.copy(
                        loadingReport = false,
                        reportError = "An error occurred"
                    )
                }
            }
        }
    }

    private fun postSongUsage(songId: Int, startTime: Long, endTime: Long) {
        viewModelScope.launch {
            // The start and end times are whole seconds from OnStopViewUsage, narrowed to Int for
            // the use case. The usage type comes from the shared DataRepository value.
            suspendingPostSongUsage(songId, DataRepository.songUsageSource, startTime.toInt(), endTime.toInt())
        }
    }

    private suspend fun suspendingPostSongUsage(songId: Int, usageType: String, startTime: Int, endTime: Int) {
        val response = sendSongUsage(songId, startTime, endTime, usageType)
        // A failed usage post is only reported to Sentry. It is neither retried nor shown to the
        // user.
        if (response.responseCode != 200) {
            Sentry.captureMessage(
                "Failed to send song usage. Error: ${response.responseCode} - ${response.error?.detail}",
                SentryLevel.ERROR
            )
        }
    }

    /**
     * Runs on the caller's thread. Most branches update state synchronously, and the network
     * branches hand off to helpers that launch coroutines.
     */
    fun onEvent(events: SongImageEvents) {
        when(events) {
            is SongImageEvents.OnClearErrorAtPosition -> {
                val errorList = state.value.errorList.toMutableList()
                // The index must be within errorList or this throws.
                errorList[events.index] = null
                _state.update {
                    it.copy(
                        errorList = errorList
                    )
                }
            }

            is SongImageEvents.OnRetry -> {
                // Retry clears the full-screen error and then repeats the same staging-flag and
                // user-then-songs sequence as init.
                _state.update {
                    it.copy(
                        wholeScreenError = ""
                    )
                }
                setServerType()
                getUser {
                    loadSongs()
                }
            }

            is SongImageEvents.OnSongSwipe -> {
                val currentTime = System.currentTimeMillis()
                // An index that has never been requested gets 0, so its first swipe always passes
                // the check.
                val lastRequestTime = fileRequestMap[events.index] ?: 0L

                // Debounce repeated requests for the same index
                if (currentTime - lastRequestTime > 500L) {
                    // The time is recorded even when the file is already loaded. For example,
                    // swipes on one index at 1000 ms and 1300 ms differ by only 300, so the second
                    // is ignored.
                    fileRequestMap[events.index] = currentTime
                    // Only an empty slot triggers a load, so a page that previously failed can be
                    // requested again.
                    if (state.value.fileList[events.index] == null) {
                        loadFileByIndex(events.index)
                    }
                }
            }

            is SongImageEvents.OnPreviousSongSet -> {
                _state.update {
                    it.copy(
                        previousSong = events.previousSong
                    )
                }
            }

            is SongImageEvents.OnCurrentSongSet -> {
                _state.update {
                    it.copy(
                        currentSong = events.currentSong
                    )
                }
            }

            is SongImageEvents.OnNextSongSet -> {
                _state.update {
                    it.copy(
                        nextSong = events.nextSong
                    )
                }
            }

            is SongImageEvents.SetCurrentSongModel -> {
                // This writes the same currentSong field as OnCurrentSongSet, just from a full
                // SongModel event.
                _state.update {
                    it.copy(
                        currentSong = events.songModel
                    )
                }
            }
            is SongImageEvents.OnFavoriteToggle -> {
                // The toggle is optimistic: the screen shows the new favorite state before the
                // server call, and a failure only shows a snackbar.
                val song = state.value.currentSong
                val favorite = song?.favorite
                if (song != null && favorite != null) {
                    val updatedSong = song.copy(favorite = !favorite)
                    // The copy is swapped in by id, so every list entry with that id shows the new
                    // flag.
                    val currentSongModelList = state.value.songModelList.map {
                        if (it.id == song.id) {
                            updatedSong
                        } else it
                    }
                    _state.update {
                        it.copy(
                            currentSong = updatedSong,
                            songModelList = currentSongModelList
                        )
                    }

                    // The pre-toggle song and flag are passed; setSong negates the flag itself.
                    setSong(song, favorite)
                }
            }

            is SongImageEvents.OnToggleFullScreen -> {
                val isFullScreen = state.value.isFullScreen
                _state.update {
                    it.copy(
                        isFullScreen = !isFullScreen
                    )
                }
            }

            is SongImageEvents.OnLoadCollections -> {
                // The old collection lists and message are reset before loading, so the sheet does
                // not show the previous song's memberships.
                _state.update {
                    it.copy(
                        collectionAndSongModelList = emptyList(),
                        initialCollectionAndSongModelList = emptyList(),
                        noCollectionsMessage = "",
                        loadingCollections = true
                    )
                }
                loadCollections()
            }
            is SongImageEvents.OnCollectionCheckChange -> {
                val collectionAndSongList = state.value.collectionAndSongModelList

                // With no current song the event is ignored and the list stays unchanged.
                val song = state.value.currentSong ?: return

                // Only the local list changes: selecting appends the song, and deselecting removes
                // every entry with its id. Nothing is sent until OnSaveCollection.
                val updatedList = collectionAndSongList.map {
                    if (it.id == events.collection.id) {
                        it.copy(
                            songs = if (events.isSelected) it.songs + song else it.songs.filterNot { s -> s.id == song.id }
                        )
                    } else it
                }
                _state.update {
                    it.copy(
                        collectionAndSongModelList = updatedList
                    )
                }
            }

            is SongImageEvents.OnSaveCollection -> {
                // The save is a suspend call, so it runs in its own coroutine on viewModelScope.
                viewModelScope.launch { updateCollection() }
            }

            is SongImageEvents.OnClearSnackBar -> {
                _state.update {
                    it.copy(
                        snackbarErrorString = ""
                    )
                }
            }

            is SongImageEvents.OnToggleAddToCollectionSheetOpen -> {
                val isAddToCollectionOpen = state.value.addToCollectionSheetOpen
                _state.update {
                    it.copy(
                        addToCollectionSheetOpen = !isAddToCollectionOpen
                    )
                }
            }

            is SongImageEvents.OnTogglePrintSheetOpen -> {
                // A new MutableState holder is stored rather than setting .value, so the state
                // copy differs and the flow emits.
                val isPrintSheetOpen = !state.value.printSheetOpen.value
                _state.update {
                    it.copy(
                        printSheetOpen = mutableStateOf(isPrintSheetOpen)
                    )
                }
            }
            is SongImageEvents.OnPrintClicked -> {
                val song = state.value.currentSong ?: return
                // The file name is the song title plus ".pdf", and the track id is the numeric
                // song id as text.
                val songTitle = "${song.title}.pdf"
                val trackId = song.id.toString()
                // currentPrint holds text: "2" gives part 2, while null or non-numeric text gives
                // 0.
                val part = state.value.currentPrint.value?.toIntOrNull() ?: 0

                // The loading flag is raised here and lowered in loadStampedPdf once the response
                // arrives.
                _state.update {
                    it.copy(
                        loadingSongPrint = mutableStateOf(true)
                    )
                }

                loadStampedPdf(songTitle, trackId, part)
            }

            is SongImageEvents.OnTogglePitchSheet -> {
                val togglePitchSheet = state.value.pitchSheetOpen
                _state.update {
                    it.copy(
                        pitchSheetOpen = !togglePitchSheet
                    )
                }
            }

            is SongImageEvents.OnStartViewUsage -> {
                // The start time is stored in whole seconds, matching the unit used when the view
                // stops.
                _state.update {
                    it.copy(
                        startTime = System.currentTimeMillis()/1000
                    )
                }
            }

            is SongImageEvents.OnStopViewUsage -> {
                // lastSong, when given, takes priority over the current song as the one being
                // timed.
                val songId = (events.lastSong ?: state.value.currentSong)?.id

                // Inside the pager, a stop event for the song that is still current is skipped, so
                // its view keeps running.
                if (events.inPager && events.currentSong == state.value.currentSong) {
                    return
                }

                val currentTime = System.currentTimeMillis()/1000

                if (songId != null) {
                    val startTime = state.value.startTime
                    // A zero start time means no song view was started
                    if (startTime != 0L && currentTime != 0L && (currentTime - startTime) > 0) {
                        // With startTime 1000 and currentTime 1045, a 45-second span from 1000 to
                        // 1045 is posted. A zero or negative span sends nothing.
                        postSongUsage(songId, startTime, currentTime)
                    }
                }

            }

            is SongImageEvents.OnSetIsChangingConfigurations -> {
                _state.update {
                    it.copy(
                        isChangingConfigurations = events.isChangingConfig
                    )
                }
            }

            is SongImageEvents.OnToggleSomethingWrongDialog -> {
                val showSomethingWrong = state.value.showSomethingWrongDialog
                _state.update {
                    it.copy(
                        showSomethingWrongDialog = !showSomethingWrong
                    )
                }
            }
            is SongImageEvents.OnReportValueChanged -> {
                // Typing clears any earlier validation or server error.
                _state.update {
                    it.copy(
                        reportValue = events.report,
                        reportError = ""
                    )
                }
            }
            is SongImageEvents.OnReportIssue -> {
                val currentSong = state.value.currentSong

                // Without a current song the report is dropped and no error is shown.
                if (currentSong != null) {
                    val id = currentSong.id

                    // Only a completely empty text is rejected; whitespace alone passes and is
                    // sent.
                    if (state.value.reportValue.isEmpty()) {
                        _state.update {
                            it.copy(
                                reportError = "Notes cannot be empty"
                            )
                        }
                    } else {
                        val song = id.toString()
                        val report = state.value.reportValue

                        // loadingReport is set before the request, and songIssue clears it on both
                        // outcomes.
                        _state.update {
                            it.copy(
                                loadingReport = true
                            )
                        }

                        songIssue(song, report)

                    }
                }
            }
        }
    }
}
