/*
 * Views songs in a horizontal pager backed by SongImageViewModel, which is built from the list in
 * DataRepository and the optional songId. Page changes, lifecycle stop and start, and full-screen
 * toggles each run keyed effects that send events in a set order, so view time is closed for one
 * song before it starts for the next. The top bar, print sheet, pitch sheet and collection sheet
 * read the same state and send events through onEvent. Two callbacks, onEditSong and onFinish,
 * receive route strings, so several different exits go through them.
 */
package sh.calvin.reorderable

import android.app.Activity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import org.quadenor.stanza.R
import org.quadenor.stanza.domain.models.SongModel
import org.quadenor.stanza.presentation.browse.SongCollectionsSheetContent
import org.quadenor.stanza.presentation.publicComposables.LoadingBox
import org.quadenor.stanza.presentation.songImage.SongImageEvents
import org.quadenor.stanza.presentation.songImage.SongImageState
import org.quadenor.stanza.presentation.songImage.SongImageViewModel
import org.quadenor.stanza.presentation.songImage.composables.PitchChip
import org.quadenor.stanza.presentation.songImage.utils.Note
import org.quadenor.stanza.presentation.utils.DataRepository
import org.quadenor.stanza.presentation.utils.ErrorBox
import org.quadenor.stanza.presentation.utils.PrintsLearnMoreSheet
import org.quadenor.stanza.presentation.utils.shareLink
import org.quadenor.stanza.presentation.publicComposables.sheetsAndDialogs.PrintSheet
import org.quadenor.stanza.presentation.songImage.collectPagerPages
import org.quadenor.stanza.presentation.songImage.collectPrintLoaded
import org.quadenor.stanza.presentation.songImage.handleSystemBars

/**
 * The song viewer: one pager page per song of the list the caller stored in DataRepository (or the
 * one song of a shared link), each page the song's PDF pages; tapping a page toggles full screen.
 * The time each song is viewed is reported when the page changes or the screen stops.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SongImageScreen(
    initialIndex: () -> Int,
    onNavigateBack: () -> Unit,
    songId: String?,
    onFinish: (String) -> Unit,
    onSetSongPriority: (String) -> Unit,
    onEditSong: (String) -> Unit,
    onNavigateToAddSongs: (Int) -> Unit,
) {
    // The view model is made through its assisted Factory, and the creation callback runs only
    // when the instance is first created. Because generics are erased, the cast checks only that
    // the value is a List; an element of the wrong type fails later, when it is read as a
    // SongModel.
    @Suppress("UNCHECKED_CAST")
    val model = hiltViewModel<SongImageViewModel, SongImageViewModel.Factory>(
        creationCallback = { it.create(DataRepository.songModelList as List<SongModel>, songId) }
    )
    val state by model.state.collectAsState()
    val onEvent = model::onEvent
    val context = LocalContext.current
    val snackbarHostState = remember { SnackbarHostState() }
    // Both menu flags are local UI state held with remember, so they reset whenever the screen
    // leaves composition.
    val showMenu = remember { mutableStateOf(false) }
    val learnMoreOpen = remember { mutableStateOf(false) }
    // The initial page is read only when the pager state is first created. The page count lambda
    // reads the delegated state each time, so the count follows the list's current size.
    val pagerState = rememberPagerState(initialPage = initialIndex()) { state.songModelList.size }

    // Session or subscription problems leave the viewer for sign-up or the products page
    LaunchedEffect(model) { model.songImageInvalidCredChannel.collect { onFinish(it) } }
    LaunchedEffect(model) { model.collectPrintLoaded(context) }
    // showSnackbar suspends until the snackbar is dismissed, and only then is OnClearSnackBar
    // sent. Keying on the string means the same message can show again only after the string
    // changes.
    LaunchedEffect(state.snackbarErrorString) {
        if (state.snackbarErrorString.isNotEmpty()) {
            snackbarHostState.showSnackbar(state.snackbarErrorString)
            onEvent(SongImageEvents.OnClearSnackBar)
        }
    }
    // A new page ends the view of the song before it and starts the next one
    LaunchedEffect(pagerState.currentPage, state.songModelList) {
        // getOrNull ends the effect when the page is out of range. For example, with an empty list
        // and page 0 there is no song, so no events are sent.
        val song = state.songModelList.getOrNull(pagerState.currentPage) ?: return@LaunchedEffect
        // The stop event must go first, while state.currentSong still holds the previous song,
        // because the next event replaces that song.
        onEvent(SongImageEvents.OnStopViewUsage(state.currentSong, true, song))
        onEvent(SongImageEvents.SetCurrentSongModel(song))
        onEvent(SongImageEvents.OnSongSwipe(pagerState.currentPage))
        onEvent(SongImageEvents.OnStartViewUsage)
    }
    // The songs either side of the current one load ahead, so a swipe finds them ready
    val lastPreloadedPage = remember { mutableIntStateOf(-1) }
    val lastPage = remember { mutableIntStateOf(0) }
    // The holders themselves are passed, not their values, so what collectPagerPages writes
    // survives when the effect restarts as the list size changes.
    LaunchedEffect(pagerState, state.songModelList.size) { collectPagerPages(pagerState, state, onEvent, lastPreloadedPage, lastPage) }
    // Full screen hides the status and navigation bars too; leaving the viewer shows them again
    val view = LocalView.current
    // Keyed on isFullScreen, each toggle first disposes the earlier effect, which applies a fresh
    // SongImageState, and then applies the current state. The context must be an Activity or the
    // cast throws.
    DisposableEffect(state.isFullScreen) {
        val systemBars = WindowCompat.getInsetsController((context as Activity).window, view)
        handleSystemBars(state, systemBars)
        onDispose { handleSystemBars(SongImageState(), systemBars) }
    }
    // The lifecycle observer is created once per lifecycle owner, so it reads the song through
    // this updated holder rather than keeping the value it captured at creation.
    val currentSong by rememberUpdatedState(state.currentSong)
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) {
        // On stop the view is closed with null, false and the current song. On start a view is
        // reopened only when a song is already current.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_STOP) onEvent(SongImageEvents.OnStopViewUsage(null, false, currentSong))
            if (event == Lifecycle.Event.ON_START && currentSong != null) onEvent(SongImageEvents.OnStartViewUsage)
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // The observer is removed when the owner changes or the screen leaves, so an old observer
        // never sends events to this model.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // The top bar is left out entirely in full screen, so the page gets the whole height.
    Scaffold(
        topBar = {
            if (!state.isFullScreen) TopAppBar(
                title = { Text(state.currentSong?.title ?: "", maxLines = 1) },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(painterResource(R.drawable.baseline_arrow_back_24), contentDescription = "Back")
                    }
                },
                actions = {
                    IconButton(onClick = { onEvent(SongImageEvents.OnFavoriteToggle) }) {
                        Icon(
                            painterResource(if (state.currentSong?.favorite == true) R.drawable.baseline_favorite_24 else R.drawable.baseline_favorite_border_24),
                            contentDescription = "Favorite"
                        )
                    }
                    IconButton(onClick = { onEvent(SongImageEvents.OnTogglePrintSheetOpen) }) {
                        Icon(painterResource(R.drawable.baseline_print_24), contentDescription = "Print")
                    }
                    IconButton(onClick = { onEvent(SongImageEvents.OnTogglePitchSheet) }) {
                        Icon(painterResource(R.drawable.sharpflat), contentDescription = "pitch sheet")
                    }
                    Box {
                        IconButton(onClick = { showMenu.value = true }) {
                            Icon(painterResource(R.drawable.baseline_more_vert_24), contentDescription = "More")
                        }
                        DropdownMenu(expanded = showMenu.value, onDismissRequest = { showMenu.value = false }) {
                            DropdownMenuItem(
                                text = { Text("Share Song") },
                                leadingIcon = { Icon(painterResource(R.drawable.baseline_share_24), contentDescription = "") },
                                onClick = {
                                    showMenu.value = false
                                    state.currentSong?.let {
                                        // Sharing uses the current song's id and title, and does
                                        // nothing when no song is current.
                                        shareLink(context, "https://app.sheetshare.example/share/song/" + it.id, it.title)
                                    }
                                }
                            )
                            DropdownMenuItem(
                                text = { Text("Add to collection") },
                                leadingIcon = { Icon(painterResource(R.drawable.collection), contentDescription = "") },
                                onClick = {
                                    showMenu.value = false
                                    onEvent(SongImageEvents.OnLoadCollections)
                                    onEvent(SongImageEvents.OnToggleAddToCollectionSheetOpen)
                                }
                            )
                            // This item exists only when the current song has at least one
                            // arrangement, and it passes that song's id to onNavigateToAddSongs.
                            if (state.currentSong?.arrangements?.isNotEmpty() == true) DropdownMenuItem(
                                text = { Text("Other arrangements") },
                                onClick = {
                                    showMenu.value = false
                                    state.currentSong?.let { onNavigateToAddSongs(it.id) }
                                }
                            )
                        }
                    }
                }
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { padding ->
        Box(modifier = Modifier.padding(padding)) {
            // An error covers everything; an empty list is still loading
            if (state.wholeScreenError.isNotEmpty()) {
                // Retrying from the whole-screen error sends OnRetry; the error box wins over both
                // the loading box and the pager.
                ErrorBox(state.wholeScreenError) { onEvent(SongImageEvents.OnRetry) }
            } else if (state.songModelList.isEmpty()) {
                LoadingBox()
            } else {
                // The pager needs a non-empty list, and it reaches this branch only when the list
                // is non-empty and there is no whole-screen error.
                HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
                    Column {
                        // The file and error lists are read with getOrNull because they may be
                        // shorter than the song list; a missing entry becomes null. songId
                        // receives the page index. Retry clears that page's error and then sends
                        // OnSongSwipe for the same index, the same event a page change sends.
                        PinchToZoomPdfViewer(
                            modifier = Modifier,
                            enabled = state.isFullScreen,
                            file = state.fileList.getOrNull(page),
                            songId = page,
                            // A song with no PDF has nothing to fetch
                            errorMessage = if (state.songModelList[page].pdfKey.isEmpty()) "N/A" else state.errorList.getOrNull(page),
                            onTap = { onEvent(SongImageEvents.OnToggleFullScreen) },
                            onRetry = {
                                onEvent(SongImageEvents.OnClearErrorAtPosition(it))
                                onEvent(SongImageEvents.OnSongSwipe(it))
                            }
                        )
                    }
                }
            }
        }
    }

    val song = state.currentSong
    // A song counts as free when either flag is true. Public domain gives zero protected songs and
    // neither flag gives one, and no song gives free false, so it also counts one.
    val free = song?.isPublicDomain == true || song?.hasNoCopyright == true
    // PrintSheet receives both the copies holder and its current value as the credit count. Buying
    // prints goes out through onEditSong with a route string.
    PrintSheet(
        isOpen = state.printSheetOpen, numberOfCopies = state.currentPrint, loading = state.loadingSongPrint,
        numberOfCredits = state.currentPrint.value, onOpenLearnMore = { learnMoreOpen.value = true }, availableCredits = state.user?.credits,
        title = song?.title ?: "", publicDomain = free, type = "song", numOfCopyrightProtectedSongs = if (free) 0 else 1,
        onBuyPrints = { onEditSong("buy_prints") }, onPrintCollection = { onEvent(SongImageEvents.OnPrintClicked) }
    )
    // The learn-more sheet gets the holder that PrintSheet sets to true, so this sheet owns
    // closing it.
    PrintsLearnMoreSheet(learnMoreOpen)

    // Dismissing the sheet and a short tap on a chip send the same toggle event.
    if (state.pitchSheetOpen) {
        ModalBottomSheet(onDismissRequest = { onEvent(SongImageEvents.OnTogglePitchSheet) }) {
            Text("Pitch", modifier = Modifier.padding(16.dp))
            // Chromatic order, four to a row
            listOf(
                listOf(Note.C, Note.CSharp, Note.D, Note.DSharp),
                listOf(Note.E, Note.F, Note.FSharp, Note.G),
                listOf(Note.GSharp, Note.INSTANCE, Note.ASharp, Note.B)
            ).forEach { row ->
                Row(modifier = Modifier.fillMaxWidth().padding(8.dp)) {
                    // Holding a chip plays its tone; a short tap plays it and closes the sheet
                    row.forEach { PitchChip(Modifier.weight(1f), it) { onEvent(SongImageEvents.OnTogglePitchSheet) } }
                }
            }
        }
    }

    // Choosing a collection closes the sheet first and then passes the collection's id as a string
    // to onSetSongPriority. Creating one closes the sheet and goes out through onEditSong with its
    // own route string.
    if (state.addToCollectionSheetOpen) {
        ModalBottomSheet(onDismissRequest = { onEvent(SongImageEvents.OnToggleAddToCollectionSheetOpen) }) {
            SongCollectionsSheetContent(
                scrollState = rememberScrollState(),
                currentSong = state.currentSong,
                state = state,
                onEvent = onEvent,
                onCollectionClick = {
                    onEvent(SongImageEvents.OnToggleAddToCollectionSheetOpen)
                    onSetSongPriority(it.id.toString())
                },
                onCreateCollection = {
                    onEvent(SongImageEvents.OnToggleAddToCollectionSheetOpen)
                    onEditSong("create_collection")
                },
            )
        }
    }
}
