/*
 * Shows a song list, such as a book or a collection, with search, sorting, sharing, printing, bulk
 * download and problem reporting. SongListScreen gets a SongListViewModel scoped to the navigation
 * entry and starts effects that turn its signals into navigation, scrolling and refreshes. It then
 * hands the state to SongListUi, which draws the bars, list, sheets and dialogs and sends user
 * actions back as SongListEvents. A local handleEvent takes save-all, share and sort first, since
 * these need a permission prompt, the context or local sheet state. Tapped songs reach the viewer
 * through DataRepository.
 */
package org.quadenor.stanza.presentation.signUp

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import kotlinx.coroutines.launch
import org.quadenor.stanza.domain.service.DownloadSongList
import org.quadenor.stanza.presentation.publicComposables.sheetsAndDialogs.PrintSheet
import org.quadenor.stanza.presentation.publicComposables.SongInformationBottomSheet
import org.quadenor.stanza.presentation.publicComposables.SortMenuBottomSheet
import org.quadenor.stanza.presentation.songList.SongListEvents
import org.quadenor.stanza.presentation.songList.restoreSearchText
import org.quadenor.stanza.presentation.songList.ToggleMobileDataDialogCallback
import org.quadenor.stanza.presentation.songList.InitiateLoadCallback
import org.quadenor.stanza.presentation.songList.SongListFavoriteButton
import org.quadenor.stanza.presentation.songList.MobileDataDialogCard
import org.quadenor.stanza.presentation.songList.collectChannelEvents
import org.quadenor.stanza.presentation.songList.collectSortTypeChanges
import org.quadenor.stanza.presentation.songList.observeInvalidCredentials
import org.quadenor.stanza.presentation.songList.observePrintLoaded
import org.quadenor.stanza.presentation.songList.util.SongListType
import org.quadenor.stanza.presentation.utils.DataRepository
import org.quadenor.stanza.presentation.utils.ErrorBox
import org.quadenor.stanza.presentation.utils.PrintsLearnMoreSheet
import org.quadenor.stanza.presentation.utils.OwnedCollectionDropdownMenu
import org.quadenor.stanza.presentation.songList.SongListState
import org.quadenor.stanza.presentation.songList.SongListViewModel
import org.quadenor.stanza.presentation.ui.theme.RobotoSlab
import org.quadenor.stanza.presentation.utils.SomethingWrongDialog
import org.quadenor.stanza.presentation.utils.findActivity
import org.quadenor.stanza.presentation.utils.shareLink

/**
 * Binds the view model to navigation and draws nothing itself. Each callback parameter is called
 * either from one of the launched effects or from SongListUi.
 */
@Composable
fun SongListScreen(
    mediaId: String?,
    mediaType: String?,
    onSongClicked: () -> Unit,
    onBackClicked: () -> Unit,
    onNavToAddSongsCollection: (String) -> Unit,
    onNavToEditCollection: (String) -> Unit,
    onNavToCollectionSettings: (String) -> Unit,
    onNavToBuyPrints: () -> Unit,
    navController: NavController,
    onCredentialsExpired: (String) -> Unit,
) {
    // The view model is scoped to the navigation entry. creationCallback and its songListId and
    // type string are used only when the view model is first created for that entry.
    val model = hiltViewModel<SongListViewModel, SongListViewModel.Factory>(
        creationCallback = { factory ->
            factory.create(
                songListId = mediaId ?: ""
                , songListTypeString = mediaType ?: ""
            )
        }
    )
    // collectAsState turns the StateFlow into Compose State, and reading state.value below makes
    // this composable recompose for every new SongListState.
    val state = model.state.collectAsState()
    val context = LocalContext.current
    // The list state is created here rather than in SongListUi so that the sort-change collector
    // scrolls the same list the UI shows.
    val lazyListState = rememberLazyListState()

    // currentBackStackEntryFlow emits the current entry as soon as it is collected and again on
    // every back stack change. Refresh therefore fires on first show and each time the user
    // returns to this screen.
    LaunchedEffect(Unit) {
        // collect never returns on its own, so this effect keeps listening until the screen leaves
        // composition.
        navController.currentBackStackEntryFlow.collect {
            model.onEvent(SongListEvents.OnInitiateLoad)
        }
    }

    LaunchedEffect(model) {
        // A null argument from the channel becomes an empty string before
        // onNavToAddSongsCollection is called.
        collectChannelEvents(model, { onNavToAddSongsCollection(it ?: "") }, onNavToEditCollection, onNavToCollectionSettings)
    }

    LaunchedEffect(model) {
        observeInvalidCredentials(model, onCredentialsExpired)
    }

    LaunchedEffect(model) { observePrintLoaded(model, context) }

    // Scrolls only when the view model signals it, not on every list change.
    LaunchedEffect(model) {
        collectSortTypeChanges(model, lazyListState)
    }

    // The browse route is a fixed string, while back, credit purchase and song taps go straight to
    // the caller's callbacks.
    SongListUi(
        state = state.value
        , onNavToBrowseSearch = { navController.navigate("browse") }
        , onNavBack = onBackClicked
        , onNavToBuyCredits = onNavToBuyPrints
        , onEvent = model::onEvent
        , onSongClicked = onSongClicked
        , lazyListState = lazyListState
    )
}
/**
 * Draws the screen from one SongListState snapshot and keeps only view-local flags here: search
 * open, sheets, dialogs and permission prompts. Flags held with rememberSaveable survive
 * configuration changes. The snackbar host, focus requester, search text and download flag use
 * remember, so they start fresh.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SongListUi(
    state: SongListState,
    onNavToBrowseSearch: () -> Unit,
    onNavBack: () -> Unit,
    onNavToBuyCredits: () -> Unit,
    onEvent: (SongListEvents) -> Unit,
    lazyListState: LazyListState,
    onSongClicked: () -> Unit
) {
    val isSearchOpen = rememberSaveable { mutableStateOf(false) }
    val snackbarHostState = remember { SnackbarHostState() }
    // skipPartiallyExpanded makes the more-options sheet open straight to full height instead of
    // stopping halfway.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val moreSheetOpen = rememberSaveable { mutableStateOf(false) }
    val showPermissionRationale = rememberSaveable { mutableStateOf(false) }
    val showPermissionSettings = rememberSaveable { mutableStateOf(false) }
    val context = LocalContext.current
    val activity = context.findActivity()
    // DownloadSongList.isRunning is read here and once more on entry, but it is not observed. The
    // save-all button keeps that value until this composable re-enters composition.
    val isDownloading = remember { mutableStateOf(DownloadSongList.isRunning) }
    val learnMoreOpen = rememberSaveable { mutableStateOf(false) }
    val sortSheetOpen = rememberSaveable { mutableStateOf(false) }
    val focusRequester = remember { FocusRequester() }
    // The search text and cursor live here. The list filter below reads this text, while the view
    // model only receives it through OnSearchChanged.
    val textFieldValue = remember {
        mutableStateOf(TextFieldValue())
    }
    val topAppBarState = rememberTopAppBarState()
    // exitUntilCollapsed shrinks the large bar as the list scrolls up and grows it again only once
    // the list is back at its top. It gets scroll deltas through the nestedScroll modifier on the
    // content column.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(
        state = topAppBarState
    )
    // The title word is the enum name lowercased up to its first underscore. A name X_Y gives "x",
    // and a name with no underscore is used whole.
    val title = state.songListType.name.lowercase().split("_")[0]

    // The search kept by the view model comes back, with the field open and focused.
    LaunchedEffect(Unit) {
        // This runs once each time the screen enters composition, so an empty saved search does
        // not open the field.
        if (state.searchValue.isNotEmpty()) isSearchOpen.value = true
        restoreSearchText(state, this, focusRequester, textFieldValue)
    }

    LaunchedEffect(Unit) {
        isDownloading.value = DownloadSongList.isRunning
    }

    // Downloading everything needs the notification permission on Android 13+
    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            // A grant goes straight to the view model. After a denial, a true rationale result
            // means asking again can still bring up the prompt, so the rationale dialog shows. A
            // false result after a denial means the system will not prompt again, so the settings
            // dialog opens instead. A null activity also ends at the settings dialog.
            onEvent(SongListEvents.SaveAllSongs)
        } else if (
            activity != null
            && ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.POST_NOTIFICATIONS")
        ) {
            showPermissionRationale.value = true
        } else {
            showPermissionSettings.value = true
        }
    }

    // Handles the events that need the UI before they reach the view model
    fun handleEvent(event: SongListEvents) {
        // Only calls routed through handleEvent get this interception. Direct onEvent calls skip
        // it, and every event not listed is forwarded unchanged.
        when (event) {
            // Only a SaveAllSongs sent through handleEvent is checked against the permission, and
            // the save-all button sends it this way.
            SongListEvents.SaveAllSongs -> {
                // POST_NOTIFICATIONS is a runtime permission only from API 33. Below that, the
                // save starts at once with no prompt.
                if (Build.VERSION.SDK_INT >= 33) {
                    if (ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS")
                        != PackageManager.PERMISSION_GRANTED
                    ) {
                        // The save is not sent here. launch returns at once, and the launcher
                        // callback sends SaveAllSongs only if the user grants the permission.
                        permissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
                    } else {
                        onEvent(event)
                    }
                } else {
                    onEvent(event)
                }
            }
            // The share button chooses this case only when songListType is Book and sends
            // ShareCollection for every other type, so the link path matches the kind of list.
            SongListEvents.ShareBook -> {
                val bookModel = state.bookModel
                // Nothing is shared while the model or its id is null. The link is the share path
                // with the id appended, so book 42 becomes .../share/book/42.
                if (bookModel?.id != null) {
                    shareLink(
                        context,
                        "https://app.sheetshare.example/share/book/" + bookModel.id,
                        bookModel.title + " - Score Shop"
                    )
                }
            }
            // Same rule as ShareBook, using the collection's id and title. A null collection or id
            // shares nothing.
            SongListEvents.ShareCollection -> {
                val collectionModel = state.collectionModelAndSongModel
                if (collectionModel?.id != null) {
                    shareLink(
                        context,
                        "https://app.sheetshare.example/share/collection/" + collectionModel.id,
                        collectionModel.title + " - Score Shop"
                    )
                }
            }
            // Sorting only opens a local sheet, and the view model hears about it only when a sort
            // is picked, as OnSort.
            SongListEvents.OpenSort -> {
                sortSheetOpen.value = true
            }
            else -> {
                onEvent(event)
            }
        }
    }

    BackHandler(enabled = false) {
        onNavBack()
    }

    // The effect is keyed on the message. A new error restarts it, which cancels the running
    // showSnackbar and removes that snackbar, so OnClearError is sent only after a snackbar
    // finishes without interruption. Clearing the message back to empty restarts the effect with
    // nothing to show.
    LaunchedEffect(state.snackBarError) {
        if (state.snackBarError.isNotEmpty()) {
            snackbarHostState.showSnackbar(state.snackBarError)
            onEvent(SongListEvents.OnClearError)
        }
    }

    Scaffold(
        topBar = {
            LargeTopAppBar(
                title = {
                    if (isSearchOpen.value) {
                        // Each keystroke updates the local TextFieldValue, which keeps the cursor
                        // and selection, and sends only the text to the view model.
                        OutlinedTextField(
                            value = textFieldValue.value
                            , onValueChange = {
                                textFieldValue.value = it
                                onEvent(SongListEvents.OnSearchChanged(it.text))
                            }
                            , singleLine = true
                            , modifier = Modifier
                                .fillMaxWidth()
                                .focusRequester(focusRequester)
                        )
                        // Runs each time the search field enters composition, so opening search
                        // focuses it.
                        LaunchedEffect(Unit) {
                            focusRequester.requestFocus()
                        }
                    } else {
                        Text(
                            text = state.songListTitle
                            , fontFamily = RobotoSlab
                        )
                    }
                }
                , navigationIcon = {
                    IconButton(onClick = onNavBack) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = "back"
                        )
                    }
                }
                , actions = {
                    IconButton(onClick = { isSearchOpen.value = !isSearchOpen.value }) {
                        Icon(
                            imageVector = Icons.Filled.Search,
                            contentDescription = "search"
                        )
                    }
                    // The owner's collection menu: add songs, edit, settings
                    if (state.songListType == SongListType.Collection_Owned) {
                        // This open flag is remembered inside the Collection_Owned branch, so it
                        // is dropped whenever the list type stops being Collection_Owned.
                        val ownedMenuOpen = remember { mutableStateOf(false) }
                        IconButton(onClick = { ownedMenuOpen.value = true }) {
                            Icon(imageVector = Icons.Filled.MoreVert, contentDescription = "More options")
                        }
                        // Menu events go through handleEvent, so any save-all or share sent from
                        // the menu gets the same checks. The last flag is computed from the full
                        // songList, not the search-filtered one.
                        OwnedCollectionDropdownMenu(state.allSongsSaved, ownedMenuOpen.value, { handleEvent(it) }, { ownedMenuOpen.value = false }, state.songList.isEmpty())
                    }
                    IconButton(onClick = { handleEvent(SongListEvents.OpenSort) }) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.List,
                            contentDescription = "sort"
                        )
                    }
                    IconButton(onClick = { handleEvent(if (state.songListType == SongListType.Book) SongListEvents.ShareBook else SongListEvents.ShareCollection) }) {
                        Icon(
                            imageVector = Icons.Filled.Share,
                            contentDescription = "share"
                        )
                    }
                    IconButton(
                        enabled = !isDownloading.value
                        , onClick = { handleEvent(SongListEvents.SaveAllSongs) }
                    ) {
                        Icon(
                            imageVector = Icons.Filled.KeyboardArrowDown,
                            contentDescription = "save all"
                        )
                    }
                }
                , scrollBehavior = scrollBehavior
            )
        }
        , bottomBar = {
            BottomAppBar {
                // Disabled while a print is loading, so the print sheet cannot be toggled
                // mid-request from this button.
                TextButton(
                    enabled = !state.isLoadingPrint.value
                    , onClick = { onEvent(SongListEvents.OnTogglePrintCollectionSheet) }
                ) {
                    Text("Print")
                }
                // The weighted spacer takes all leftover width, which pushes the more button to
                // the right end of the bar.
                Spacer(modifier = Modifier.weight(1f))
                IconButton(onClick = { moreSheetOpen.value = true }) {
                    Icon(
                        imageVector = Icons.Filled.MoreVert,
                        contentDescription = "more"
                    )
                }
            }
        }
        , floatingActionButton = {
            if (state.songListType in listOf(SongListType.Book, SongListType.Collection, SongListType.Collection_Owned)) {
                // The favourite button is built from the current state and invoked at once, so it
                // is rebuilt with each new state. List types other than these three get no
                // floating button.
                SongListFavoriteButton(state, onEvent)()
            }
        }
        , snackbarHost = {
            SnackbarHost(
                hostState = snackbarHostState
            ) { snackBarData ->
                Snackbar(
                    snackBarData,
                    containerColor = MaterialTheme.colorScheme.surfaceContainer,
                    contentColor = MaterialTheme.colorScheme.onSurface
                )
            }
        }
    ) { paddingValues ->
        val songs = state.songList.filter {
            // An empty search text matches every title because contains("") is true. Closing the
            // search field does not clear the text, so the filter stays applied while the field is
            // hidden. Filtering runs on every recomposition.
            it.title.contains(textFieldValue.value.text, ignoreCase = true)
        }
        // nestedScroll passes the LazyColumn's scroll deltas to the top bar's scroll behaviour,
        // and paddingValues keeps the content clear of both bars.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .nestedScroll(scrollBehavior.nestedScrollConnection)
                .padding(paddingValues),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The branches are tried in order. When emptyList is true, both the error and the
            // spinner are skipped, so an error on a list marked empty ends at the empty message.
            // When emptyList is false and there is no error, an unloaded songList shows the
            // spinner even while a search is typed.
            if (state.coverWholeScreenError.isNotEmpty() && !state.emptyList) {
                // Show the error with a way to retry
                ErrorBox(state.coverWholeScreenError, InitiateLoadCallback(onEvent))
            } else if (state.songList.isEmpty() && !state.emptyList) {
                // While nothing has been loaded yet, show a progress indicator
                Box(modifier = Modifier.fillMaxSize()) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .semantics { contentDescription = "Loading" }
                    )
                }
            } else if (songs.isEmpty()) {
                // Shown both for an empty list and for a search with no matches.
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // If the search text is "hymn" and nothing matches, the message reads No
                    // results for 'hymn' found. With no search text, a Book list ends its prompt
                    // with "book".
                    Text(
                        text = if (textFieldValue.value.text.isNotEmpty()) "No results for '${textFieldValue.value.text}' found." else "Tap the \"Find Scores\" icons to add music to your $title"
                    )
                    Spacer(modifier = Modifier.height(24.dp))
                    // Find Scores always goes to the browse route, whether the list is empty or
                    // the search found nothing.
                    Button(
                        onClick = onNavToBrowseSearch
                    ) {
                        Text("Find Scores")
                    }
                }
            } else {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = lazyListState
                ) {
                    // Rows come from the filtered songs, so paging counts from the end of the
                    // filtered list. With 50 matches, composing any row from index 40 to 49 sends
                    // OnLoadMoreSongs. The check runs as each row composes, so only endReached and
                    // loadingMoreSongs stop repeat sends.
                    itemsIndexed(songs) { index, song ->
                        // Request the next page once the last ten rows come into view
                        if (index >= songs.size - 10 && !state.endReached && !state.loadingMoreSongs) {
                            onEvent(SongListEvents.OnLoadMoreSongs)
                        }
                        // indexOf returns the first equal song, so with duplicate entries the
                        // viewer opens at the first copy. The stored list is the filtered one, so
                        // the viewer sees only the search matches.
                        RecentSongRow(
                            songModel = song
                            , onSongClicked = {
                                // The viewer takes the list and the tapped song from DataRepository
                                DataRepository.songModelList = songs
                                DataRepository.selectedIndex = songs.indexOf(it)
                                onSongClicked()
                            }
                        )
                    }
                }
            }
        }
    }
    // Tapping an item sends its event but leaves moreSheetOpen true, so only onDismissRequest
    // closes this sheet.
    if (moreSheetOpen.value) {
        // Zero contentWindowInsets stops the sheet content from padding itself for the system
        // bars, and the status bar height is added outside it through the modifier instead.
        ModalBottomSheet(
            onDismissRequest = { moreSheetOpen.value = false }
            , modifier = Modifier.padding(
                top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
            )
            , sheetState = sheetState
            , contentWindowInsets = { WindowInsets(0, 0, 0, 0) }
        ) {
            Column(
                modifier = Modifier.padding(bottom = 24.dp)
            ) {
                // This item is disabled while a print loads, like the Print button in the bottom
                // bar, which sends the same event.
                SettingItem(
                    title = "Print"
                    , onClick = { onEvent(SongListEvents.OnTogglePrintCollectionSheet) }
                    , enabled = !state.isLoadingPrint.value
                )
                SettingItem(
                    title = "Report a problem"
                    , onClick = { onEvent(SongListEvents.OnShowSomethingWrongDialog(true)) }
                )
            }
        }
    }
    // Shown after a denial when the system may still prompt again. Allow closes this dialog first
    // and then asks again, and the new result goes through the same launcher callback.
    if (showPermissionRationale.value) {
        Dialog(
            onDismissRequest = {
                showPermissionRationale.value = false
            }
        ) {
            Surface(
                shape = RoundedCornerShape(8.dp)
                , tonalElevation = 8.dp
                , modifier = Modifier.fillMaxWidth()
            ) {
                Column(
                    modifier = Modifier
                        .padding(16.dp)
                ) {
                    Text(
                        text = "Notifications are needed to show the download progress."
                        , fontSize = 16.sp
                        , modifier = Modifier.padding(vertical = 12.dp)
                    )
                    Row(
                        modifier = Modifier.fillMaxWidth()
                        , horizontalArrangement = Arrangement.End
                        , verticalAlignment = Alignment.CenterVertically
                    ) {
                        TextButton(onClick = {
                            showPermissionRationale.value = false
                            permissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
                        }) {
                            Text("Allow")
                        }
                    }
                }
            }
        }
    }
    // Shown when the system will no longer prompt. The button opens this app's details page in
    // system settings, addressed by a package URI built from the app's package name.
    if (showPermissionSettings.value) {
        Dialog(
            onDismissRequest = {
                showPermissionSettings.value = false
            }
        ) {
            Surface(
                shape = RoundedCornerShape(8.dp)
                , tonalElevation = 8.dp
                , modifier = Modifier.fillMaxWidth()
            ) {
                Column(
                    modifier = Modifier
                        .padding(16.dp)
                ) {
                    Text(
                        text = "Please allow notifications in the app settings to download everything."
                        , fontSize = 16.sp
                        , modifier = Modifier.padding(vertical = 12.dp)
                    )
                    Row(
                        modifier = Modifier.fillMaxWidth()
                        , horizontalArrangement = Arrangement.End
                        , verticalAlignment = Alignment.CenterVertically
                    ) {
                        TextButton(onClick = {
                            showPermissionSettings.value = false
                            context.startActivity(
                                Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", context.packageName, null)
                                )
                            )
                        }) {
                            Text("Open settings")
                        }
                    }
                }
            }
        }
    }
    // Both the dismissal and the card are callable objects built from onEvent and invoked in
    // place.
    if (state.showMobileDataConfDialog) {
        Dialog(onDismissRequest = ToggleMobileDataDialogCallback(onEvent)) { MobileDataDialogCard(onEvent, state)() }
    }
    // isLoved is always false here, and every sheet event is forwarded to onEvent unchanged,
    // skipping handleEvent.
    SongInformationBottomSheet(
        song = state.unavailableSong
        , showSheet = state.showUnavailableSongDialog
        , isLoved = false
        , onDismiss = {
            onEvent(SongListEvents.OnShowUnavailableSongSheet(false))
        }
        , onEvent = {
            onEvent(it)
        }
    )
    // The sheet receives the MutableState itself, the same flag the print sheet's learn-more
    // callback sets to true.
    PrintsLearnMoreSheet(learnMoreOpen)
    // Null when there is no owner; it is passed on unchanged.
    val numberOfCredits = state.owner?.credits
    // A missing collection gives an empty title rather than null.
    val collectionTitle = state.collectionModelAndSongModel?.title ?: ""
    val numberOfScores = state.collectionModelAndSongModel?.songs
        ?.filter { !it.isPublicDomain && !it.hasNoCopyright }
        ?.size ?: 0
    // currentPrint.value is converted with toInt() and multiplied by that count. A value of 3 with
    // 4 counted songs gives "12". isEmpty below is true when no song is counted, even if the
    // collection holds free songs.
    val totalCredits = ((state.currentPrint.value.toIntOrNull() ?: 0) * numberOfScores).toString()
    // toIntOrNull reads an empty or non-numeric copy count as 0, so totalCredits stays "0" until a
    // number is entered.
    PrintSheet(
        isOpen = state.printCollectionSheetOpen
        , numberOfCopies = state.currentPrint
        , loading = state.isLoadingPrint
        , numberOfCredits = totalCredits
        , onOpenLearnMore = {
            learnMoreOpen.value = true
        }
        , availableCredits = numberOfCredits
        , title = collectionTitle
        , publicDomain = numberOfScores == 0
        , type = "collection"
        , numOfCopyrightProtectedSongs = numberOfScores
        , onBuyPrints = onNavToBuyCredits
        , onPrintCollection = {
            onEvent(
                SongListEvents.OnPrintClicked
            )
        }
    )
    // isError comes from the message itself, so an empty somethingWrongError means no error. Field
    // edits and submit go straight to the view model.
    SomethingWrongDialog(
        show = state.somethingWrongWithSongDialogOpen
        , onShowDialog = {
            onEvent(
                SongListEvents.OnShowSomethingWrongDialog(it)
            )
        }
        , reportValue = state.reportValue
        , onReportValueChanged = {
            onEvent(
                SongListEvents.OnReportValueChanged(
                    value = it
                )
            )
        }
        , errorValue = state.somethingWrongError
        , isError = state.somethingWrongError.isNotEmpty()
        , onReportIssue = {
            onEvent(
                SongListEvents.OnSubmitReport
            )
        }
    )
    // The sheet is closed before the new order is sent.
    SortMenuBottomSheet(
        listMenuList = state.sortListTypes.map { it.title }
        , isOpen = sortSheetOpen
        , selected = { sortListType ->
            sortSheetOpen.value = false
            onEvent(
                SongListEvents.OnSort(
                    sortMenuItem = state.sortListTypes.first { it.title == sortListType }
                )
            )
        }
    )
}
