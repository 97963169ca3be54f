package sh.calvin.reorderable

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow
import org.quadenor.stanza.R
import org.quadenor.stanza.presentation.discover.DiscoverEvents
import org.quadenor.stanza.presentation.discover.DiscoverState
import org.quadenor.stanza.presentation.discover.DiscoverViewModel
import org.quadenor.stanza.presentation.publicComposables.SongCard
import org.quadenor.stanza.presentation.ui.theme.BabyBlue
import org.quadenor.stanza.presentation.ui.theme.md_theme_dark_error
import org.quadenor.stanza.presentation.ui.theme.md_theme_light_onBackground
import org.quadenor.stanza.presentation.utils.SomethingWrongDialog
import org.quadenor.stanza.presentation.utils.findActivity

@Composable
fun DiscoverScreen(
    model: DiscoverViewModel = hiltViewModel(),
    isOnline: Boolean,
    lookForUpdates: () -> Unit,
    learnMore: () -> Unit,
    forceUpdate: () -> Unit,
    goToSongList: () -> Unit,
    subscribe: () -> Unit,
    navigate: (String) -> Unit,
    onBack: () -> Unit,
    onSongListLoaded: () -> Unit
) {

    val state by model.state.collectAsState()
    val activity = LocalContext.current.findActivity()

    // Each route received on the channel is handled once.
    LaunchedEffect(model) {
        model.channel.receiveAsFlow().collectLatest { route ->
            navigate(route)
        }
    }

    // Keyed on the model, so the update check runs once per model instance, not on every
    // recomposition.
    LaunchedEffect(model) {
        model.checkForAppUpdate(activity) { route ->
            navigate(route)
        }
    }

    DiscoverUi(
        state = state,
        isOnline = isOnline,
        lookForUpdates = lookForUpdates,
        learnMore = learnMore,
        forceUpdate = forceUpdate,
        goToSongList = goToSongList,
        subscribe = subscribe,
        onEvent = model::onEvent,
        onBack = onBack,
        onSongListLoaded = onSongListLoaded
    )
}

@Composable
fun DiscoverUi(
    state: DiscoverState,
    isOnline: Boolean,
    lookForUpdates: () -> Unit,
    learnMore: () -> Unit,
    forceUpdate: () -> Unit,
    goToSongList: () -> Unit,
    subscribe: () -> Unit,
    onEvent: (DiscoverEvents) -> Unit,
    onBack: () -> Unit,
    onSongListLoaded: () -> Unit
) {
    val snackbarHostState = remember { SnackbarHostState() }
    val focusManager = LocalFocusManager.current
    val focusRequester = remember { FocusRequester() }

    val listState = rememberLazyListState()
    val topAppBarState = rememberTopAppBarState()
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior(topAppBarState)

    val colorScheme = if (topAppBarState.collapsedFraction > 0.5) {
        MaterialTheme.colorScheme.surfaceContainer
    } else {
        MaterialTheme.colorScheme.background
    }

    val modifier = Modifier.onFocusChanged {
        onEvent(DiscoverEvents.FocusChanged(it))
    }.focusRequester(focusRequester)

    val searching = state.searching

    // While searching, back closes the search and clears focus. Otherwise it leaves the screen.
    BackHandler {
        if (searching) {
            focusManager.clearFocus()
            onEvent(DiscoverEvents.CloseSearch)
        } else {
            onBack()
        }
    }

    LaunchedEffect(key1 = state.snackBarErrorString) {
        if (state.snackBarErrorString.isNotEmpty()) {
            // showSnackbar suspends until the snackbar is dismissed or times out. The string is
            // then cleared so the same message can trigger this effect again later.
            snackbarHostState.showSnackbar(
                message = state.snackBarErrorString,
                actionLabel = "DISMISS",
                duration = SnackbarDuration.Long
            )
            onEvent(DiscoverEvents.ClearSnackbarString)
        }
    }

    // Called each time a new non-empty list arrives, not only the first time.
    LaunchedEffect(state.songList) {
        if (state.songList.isNotEmpty()) {
            onSongListLoaded()
        }
    }

    Scaffold(
        topBar = {
            var searchQuery by remember { mutableStateOf("") }
            var menuOpen by remember { mutableStateOf(false) }

            TopAppBar(
                scrollBehavior = scrollBehavior,
                colors = TopAppBarDefaults.topAppBarColors(containerColor = colorScheme),
                title = {
                    if (searching) {
                        TextField(
                            modifier = modifier.fillMaxWidth(),
                            value = searchQuery,
                            onValueChange = { searchQuery = it },
                            placeholder = { Text(text = "Search...", fontSize = 14.sp) },
                            singleLine = true,
                            keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Search),
                            keyboardActions = KeyboardActions(onSearch = {
                                focusManager.clearFocus()
                                onEvent(DiscoverEvents.SearchSongs(searchQuery))
                            })
                        )
                    } else {
                        Text(text = "Discover", fontWeight = FontWeight.Bold)
                    }
                },
                navigationIcon = {
                    IconButton(onClick = {
                        if (!searching) {
                            onEvent(DiscoverEvents.OpenSearch)
                        } else {
                            // While searching, this button submits the query rather than reopening
                            // search.
                            focusManager.clearFocus()
                            onEvent(DiscoverEvents.SearchSongs(searchQuery))
                        }
                    }) {
                        if (!searching) {
                            Icon(
                                painter = painterResource(id = R.drawable.twotone_manage_search_24),
                                contentDescription = "search",
                                tint = MaterialTheme.colorScheme.onBackground
                            )
                        } else {
                            Icon(
                                painter = painterResource(id = R.drawable.baseline_search_24),
                                contentDescription = "search",
                                tint = MaterialTheme.colorScheme.onBackground
                            )
                        }
                    }
                },
                actions = {
                    IconButton(onClick = { menuOpen = true }) {
                        Icon(
                            painter = painterResource(id = R.drawable.baseline_settings_24),
                            contentDescription = "more actions",
                            tint = MaterialTheme.colorScheme.onBackground
                        )
                    }
                    DropdownMenu(expanded = menuOpen, onDismissRequest = { menuOpen = false }) {
                        DropdownMenuItem(text = { Text(text = "Check for updates") }, onClick = {
                            menuOpen = false
                            lookForUpdates()
                        })
                        DropdownMenuItem(text = { Text(text = "Update app") }, onClick = {
                            menuOpen = false
                            forceUpdate()
                        })
                        DropdownMenuItem(text = { Text(text = "Learn more") }, onClick = {
                            menuOpen = false
                            learnMore()
                        })
                        DropdownMenuItem(text = { Text(text = "Subscribe") }, onClick = {
                            menuOpen = false
                            subscribe()
                        })
                        DropdownMenuItem(
                            text = { Text(text = "Song list") },
                            enabled = state.songList.isNotEmpty(),
                            onClick = {
                                menuOpen = false
                                goToSongList()
                            }
                        )
                    }
                }
            )
        },
        snackbarHost = {
            SnackbarHost(
                hostState = snackbarHostState
            ) { data ->
                if (data.visuals.actionLabel != null) {
                    Snackbar(
                        snackbarData = data,
                        containerColor = md_theme_dark_error,
                        contentColor = Color.White
                    )
                } else {
                    Snackbar(
                        snackbarData = data,
                        containerColor = BabyBlue,
                        contentColor = md_theme_light_onBackground,
                        actionColor = Color.White
                    )
                }
            }
        }
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize(),
            contentAlignment = Alignment.TopCenter
        ) {
            LazyColumn(
                modifier = Modifier.nestedScroll(connection = scrollBehavior.nestedScrollConnection),
                state = listState
            ) {
                item {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        horizontalArrangement = Arrangement.End
                    ) {
                        TextButton(onClick = learnMore) { Text(text = "Learn more") }
                        TextButton(onClick = lookForUpdates) { Text(text = "Check for updates") }
                    }
                }
                // Keyed by songId so animateItem can follow items when the list changes. Ids must
                // be unique within the list.
                items(items = state.songList, key = {i -> i.songId}) {
                    SongCard(
                        modifier = Modifier
                            .animateItem(),
                        key = it.songId,
                        songTitle = it.title,
                        showCloud = it.songbookNumberId == 0,
                        showPreorderedSongOptions = false,
                        onUnpurchasedSongClicked = {
                            onEvent(DiscoverEvents.ShowUnavailableSong(it))
                        }
                    ) {
                        goToSongList()
                    }
                }
            }
        }
    }
    // Drawn after the Scaffold so it covers the screen. It fades out once songs arrive or the
    // device goes offline.
    SplashScreenLoader(
        isOnline = state.songList.isEmpty() && isOnline,
        error = state.errorString,
        onReload = { onEvent(DiscoverEvents.Refresh) }
    )
    SongInformationBottomSheet(
        song = state.unavailableSong,
        show = state.showUnavailableSong,
        songPurchased = false,
        onSongInfoClosed = { onEvent(DiscoverEvents.CloseUnavailableSong) },
        subscribe = { onEvent(DiscoverEvents.Subscribe) }
    )
    SomethingWrongDialog(
        show = state.showSomethingWrongDialog,
        onValueChange = { onEvent(DiscoverEvents.UpdateReport(error = it)) },
        reportValue = state.reportValue,
        onSubmit = { onEvent(DiscoverEvents.SubmitErrorReport(it)) },
        error = state.reportError,
        loading = state.loadingReport,
        onDismiss = { onEvent(DiscoverEvents.CloseSomethingWrong) }
    )
}
