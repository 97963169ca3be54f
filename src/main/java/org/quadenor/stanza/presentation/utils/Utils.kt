package org.quadenor.stanza.presentation.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.regex.Pattern
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.receiveAsFlow
import org.quadenor.stanza.R
import org.quadenor.stanza.domain.models.AuthorModel
import org.quadenor.stanza.domain.models.BookModel
import org.quadenor.stanza.domain.models.CollectionsModel
import org.quadenor.stanza.domain.models.FoundationModel
import org.quadenor.stanza.domain.models.OwnerModel
import org.quadenor.stanza.domain.models.SongModel
import org.quadenor.stanza.presentation.createCollection.BackgroundType
import org.quadenor.stanza.presentation.discover.SearchType
import org.quadenor.stanza.presentation.edit_collection.EditCollectionEvents
import org.quadenor.stanza.presentation.edit_collection.EditCollectionViewModel
import org.quadenor.stanza.presentation.myLibrary.MyLibraryEvents
import org.quadenor.stanza.presentation.myLibrary.MyLibraryState
import org.quadenor.stanza.presentation.myLibrary.MyLibraryViewModel
import org.quadenor.stanza.presentation.settings.SettingsEffects
import org.quadenor.stanza.presentation.settings.buyPrints.BuyPrintsEffects
import org.quadenor.stanza.presentation.settings.buyPrints.BuyPrintsEvents
import org.quadenor.stanza.presentation.settings.buyPrints.BuyPrintsViewModel
import org.quadenor.stanza.presentation.songList.SongListEvents
import org.quadenor.stanza.presentation.songList.util.DropdownClass
import org.quadenor.stanza.presentation.ui.theme.RobotoSlab
import com.revenuecat.purchases.Package
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.rememberReorderableLazyListState

@Composable
fun BookDropdownMenu(
    expanded: Boolean,
    allFavorite: Boolean,
    onEvent: (SongListEvents) -> Unit,
    onDismissRequest: () -> Unit,
    isBusy: Boolean
) {
    // Menu order is fixed: share, the favorite-all toggle, then sort. The list is rebuilt on every
    // recomposition from allFavorite and isBusy.
    val dropdownClasses = mutableListOf(
        DropdownClass(
            "Share book",
            R.drawable.baseline_share_24,
            SongListEvents.ShareBook,
            true
        )
    )

    // Both branches send the same SaveAllSongs event, and only the label and icon follow
    // allFavorite. Just this entry gets !isBusy as its last argument, while share and sort always
    // get true.
    if (allFavorite) {
        dropdownClasses.add(
            DropdownClass(
                "Unfavorite all songs",
                R.drawable.baseline_favorite_24,
                SongListEvents.SaveAllSongs,
                !isBusy
            )
        )
    } else {
        dropdownClasses.add(
            DropdownClass(
                "Favorite all songs",
                R.drawable.baseline_favorite_border_24,
                SongListEvents.SaveAllSongs,
                !isBusy
            )
        )
    }

    dropdownClasses.add(
        DropdownClass(
            "Sort",
            R.drawable.baseline_sort_24,
            SongListEvents.OpenSort,
            true
        )
    )

    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismissRequest
    ) {
        BookDropdownMenuItems(dropdownClasses, onEvent, onDismissRequest)
    }
}

@Composable
fun BookRow(
    bookModel: BookModel,
    onBookClicked: (BookModel) -> Unit,
    onFavorite: (BookModel, Boolean) -> Unit,
    searchText: String = "",
    isFavorite: Boolean
) {
    val annotatedText1 = buildAnnotatedString {
        val title = bookModel.title
        val searchTextLength = searchText.length
        // The match is case-insensitive. The index found in the lowercased copy is used to slice
        // the original title, so the visible casing stays as it is. For example, title "Amazing
        // Grace" with search "grace" gives index 8, "Amazing " plain and "Grace" in primary. An
        // empty search matches at 0, so nothing is highlighted and the whole title goes out as the
        // tail.
        val index = title.lowercase().indexOf(searchText.lowercase())

        if (index >= 0) {

            append(title.substring(0, index))

            withStyle(
                style = SpanStyle(
                    color = MaterialTheme.colorScheme.primary,
                )
            ) {
                append(title.substring(index, index + searchTextLength))
            }

            append(title.substring(index + searchTextLength))
        } else {
            append(title)
        }
    }

    val annotatedText2 = buildAnnotatedString {
        val publisherName = bookModel.publisherModels.joinToString(", ") { it.name }
        val searchTextLength = searchText.length
        // The search runs against the joined publisher string, so a match can span the ", "
        // between two names.
        val index = publisherName.lowercase().indexOf(searchText.lowercase())

        if (index >= 0) {

            append(publisherName.substring(0, index))

            withStyle(
                style = SpanStyle(
                    color = MaterialTheme.colorScheme.primary,
                )
            ) {
                append(publisherName.substring(index, index + searchTextLength))
            }

            append(publisherName.substring(index + searchTextLength))
        } else {
            append(publisherName)
        }
    }

    // This is only recomputed when either count changes. Equal counts read "12 SONGS", and unequal
    // ones read "12 OF 15 SONGS".
    val songCount = remember(bookModel.approvedSongCount, bookModel.totalSongCount) {
        if (bookModel.totalSongCount == bookModel.approvedSongCount) {
            "${bookModel.approvedSongCount} SONGS"
        } else {
            "${bookModel.approvedSongCount} OF ${bookModel.totalSongCount} SONGS"
        }
    }

    // A yearPublished of 0 means no year, and only the count is shown. For example, "12 SONGS |
    // 1998" versus "12 SONGS".
    val secondaryTitle = if (bookModel.yearPublished != 0) {
        "$songCount | ${bookModel.yearPublished}"
    } else {
        songCount
    }

    // This uses the same equality as songCount, so "COMPLETE BOOK" always pairs with the short "N
    // SONGS" form.
    val status = when (bookModel.approvedSongCount == bookModel.totalSongCount) {
        true -> "COMPLETE BOOK"
        else -> "INCOMPLETE BOOK"
    }

    Column(
        modifier = Modifier
            .clickable { onBookClicked(bookModel) }
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, top = 8.dp, end = 0.dp, bottom = 8.dp)
        ) {
            CoverLoader(
                modifier = Modifier
                    .height(96.dp)
                    .width(77.5.dp),
                bookId = bookModel.id,
                cover = bookModel.cover,
                title = bookModel.title,
                isFavorite = isFavorite
            ) {
                onBookClicked(bookModel)
            }

            Column(
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterVertically)
                    .padding(start = 8.dp),
                verticalArrangement = Arrangement.Center
            ) {
                Text(
                    text = annotatedText1,
                    modifier = Modifier
                        .padding(bottom = 4.dp),
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = RobotoSlab,
                    fontSize = 22.sp,
                    color = MaterialTheme.colorScheme.onBackground,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

                Text(
                    text = status,
                    fontSize = 10.sp,
                    color = MaterialTheme.colorScheme.outline,
                    fontWeight = FontWeight.SemiBold,
                    style = LocalTextStyle.current.merge(TextStyle(lineHeight = 1.em))
                )

                Text(
                    text = annotatedText2,
                    modifier = Modifier
                        .padding(0.dp),
                    fontSize = 13.sp,
                    color = MaterialTheme.colorScheme.outline,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = LocalTextStyle.current.merge(TextStyle(lineHeight = 1.em))
                )

                Text(
                    text = secondaryTitle,
                    modifier = Modifier
                        .padding(0.dp),
                    fontSize = 9.sp,
                    color = MaterialTheme.colorScheme.outline,
                    style = LocalTextStyle.current.merge(TextStyle(lineHeight = 1.em))
                )

                Spacer(Modifier.height(2.dp))
            }

            Box(
                modifier = Modifier
                    .padding(0.dp)
                    .align(Alignment.CenterVertically),
                contentAlignment = Alignment.CenterEnd
            ) {
                // This passes the state to switch to, the inverse of bookModel.isFavorite. The
                // isFavorite parameter goes to the cover only and does not decide the toggle
                // direction.
                IconButton(
                    onClick = { onFavorite(bookModel, !bookModel.isFavorite) },
                    modifier = Modifier
                        .padding(0.dp)
                ) {
                    BookFavoriteIcon(bookModel)
                }
            }
        }

        HorizontalDivider()
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BuyPrintScreen(
    modifier: Modifier = Modifier,
    model: BuyPrintsViewModel = hiltViewModel(),
    onNavigate: () -> Unit,
    onBack: () -> Unit
) {
    val state by model.state.collectAsState()

    val context = LocalContext.current
    val activity = context.findActivity()


    val snackbarHostState = remember { SnackbarHostState() }
    var showDialog by remember { mutableStateOf(false) }
    var showConfirmation by remember { mutableStateOf(false) }

    // showSnackbar suspends until the snackbar leaves the screen, so SnackBarShown is sent only
    // after the user has seen it. The effect restarts only when the message value changes, so the
    // view model has to clear it before the same text can be shown twice.
    LaunchedEffect(state.snackBarMessage) {
        state.snackBarMessage?.let { message ->
            snackbarHostState.showSnackbar(message = message)
            model.onEvent(BuyPrintsEvents.SnackBarShown)
        }
    }

    // This is keyed on the model, so collection runs for the life of this view model instance and
    // is not restarted by recomposition.
    LaunchedEffect(model) {
        model.buyPrintsEffects.collect {
            when (it) {
                is BuyPrintsEffects.NavigateToMyLibrary -> {
                    onNavigate()
                }
            }
        }
    }

    // The colour is ARGB with alpha 0x33, about 20% opacity, so it is a faint black over dark
    // themes and a faint white over light ones.
    val backgroundColor = if (isSystemInDarkTheme()) {
        Color(0x33000000)
    } else {
        Color(0x33FFFFFF)
    }

    Scaffold(
        topBar = {
            TopAppBar(
                modifier = Modifier
                    .clickable {
                        onBack()
                    },
                title = {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(end = 6.dp)
                    ) {
                        Text(
                            text = "BUY PRINTS",
                            textAlign = TextAlign.Center,
                            modifier = Modifier
                                .align(Alignment.Center)
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.background,
                    titleContentColor = MaterialTheme.colorScheme.onBackground
                ),
                navigationIcon = {
                    Icon(
                        painter = painterResource(id = R.drawable.baseline_arrow_back_24),
                        contentDescription = "Back",
                        tint = MaterialTheme.colorScheme.onBackground,
                        modifier = Modifier
                            .padding(16.dp)
                            .clickable {
                                onBack()
                            }
                    )
                }
            )
        },
        snackbarHost = {
            SnackbarHost(hostState = snackbarHostState)
        }

    ) { innerPadding ->
        AnimatedVisibility(
            visible = state.isLoading
        ) {
            LoadingBox()
        }

        // The four AnimatedVisibility blocks are checked independently, so more than one can be
        // shown at once. For example, the loading box and the empty-list message both show while
        // loading with an empty list.
        AnimatedVisibility(
            visible = state.songError.isNotEmpty(),
        ) {
            ErrorBox(
                error = state.songError,
                onRetry = {
                    model.onEvent(BuyPrintsEvents.Refresh)
                }
            )
        }

        AnimatedVisibility(
            visible = state.songList.isEmpty()
        ) {
            Column(
                modifier = Modifier
                    .padding(innerPadding)
            ) {
                Column(
                    modifier = Modifier
                        .padding(16.dp)
                ) {
                    Text(
                        text = "There are currently no prints available at this time.",
                        fontSize = 20.sp
                    )

                    Button(
                        modifier = Modifier
                            .fillMaxWidth(),
                        onClick = {
                            model.onEvent(BuyPrintsEvents.Refresh)
                        },
                        shape = ButtonDefaults.shape,
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.primary
                        )
                    ) {
                        Row(
                            modifier = Modifier
                                .padding(8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = "Refresh Prints",
                                fontFamily = RobotoSlab,
                                fontSize = 18.sp
                            )
                            Spacer(modifier = Modifier.weight(1f))

                            AnimatedVisibility(
                                visible = state.isRefreshingPrints
                            ) {
                                CircularProgressIndicator(
                                    modifier = Modifier
                                        .padding(end = 8.dp)
                                        .size(16.dp),
                                    strokeWidth = 2.dp,
                                    color = MaterialTheme.colorScheme.onPrimary
                                )
                            }
                        }
                    }
                }
            }
        }

        AnimatedVisibility(
            visible = state.songList.isNotEmpty()
        ) {
            LazyVerticalStaggeredGrid(
                modifier = modifier
                    .padding(innerPadding)
                    .background(backgroundColor)
                    .fillMaxSize(),
                columns = StaggeredGridCells.Fixed(2),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalItemSpacing = 8.dp
            ) {
                // The first grid cell is always the fonts info card, and the prints follow it. The
                // card only opens showDialog.
                item {
                    Card(
                        modifier = Modifier
                            .aspectRatio(0.7f)
                            .clickable {
                                showDialog = true
                            }
                            .padding(16.dp),
                        shape = CardDefaults.shape,
                        colors = CardDefaults.cardColors(
                            containerColor = MaterialTheme.colorScheme.surfaceContainer
                        ),
                    ) {
                        Column(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(16.dp),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                text = "Fonts also\navailable",
                                textAlign = TextAlign.Center,
                                fontSize = 32.sp
                            )
                        }
                    }
                }

                // Tapping a card sends the purchase request with the host activity found by
                // findActivity, not with the raw LocalContext.
                items(state.songList) { item ->
                    PrintCard(
                        modifier = Modifier,
                        onClick = {
                            model.onEvent(BuyPrintsEvents.BuyProduct(item, activity!!))
                        },
                        print = item
                    )
                }
            }
        }

        if (showDialog) {
            Dialog(
                onDismissRequest = { showDialog = false }
            ) {
                // Tapping anywhere on the card closes the dialog, as does the dialog's own dismiss
                // request.
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { showDialog = false },
                    shape = CardDefaults.shape,
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.surfaceContainer
                    )
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(16.dp)
                            .verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Spacer(Modifier.height(8.dp))
                        Text(
                            text = "There are many font choices that can be " +
                                    "selected within Songbook and thus " +
                                    "prints (and your digital music) come in " +
                                    "two version - english and non-english. " +
                                    "As we're able to add support for popular " +
                                    "global languages, you will be able to " +
                                    "choose between these various options. Do " +
                                    "note, any font you choose will be " +
                                    "compatible with your base order. " +
                                    "Additional formats can be added right " +
                                    "within the app for online viewing",
                            textAlign = TextAlign.Center
                        )
                        Spacer(Modifier.height(8.dp))
                    }
                }
            }
        }

        if (showConfirmation) {
            Dialog(
                onDismissRequest = { showConfirmation = false }
            ) {
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onNavigate() },
                    shape = CardDefaults.shape,
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.surfaceContainer
                    )
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(16.dp)
                            .verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Spacer(Modifier.height(8.dp))

                        Text(
                            text = "Thank you for purchasing! A Songbook " +
                                    "Musician will be prepared to distribute " +
                                    "your order to the digital marketplace " +
                                    "within 24 hours from time of purchase. " +
                                    "Thank you for supporting Songbook!",
                            textAlign = TextAlign.Center
                        )

                        Spacer(Modifier.height(8.dp))

                        Text(
                            text = "Please sync your account, close the app and relaunch.",
                            textAlign = TextAlign.Center
                        )

                        Spacer(Modifier.height(8.dp))
                    }
                }
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditCollectionScreen(
    collectionId: String,
    onNavigate: () -> Unit,
) {
    // The assisted factory is how collectionId reaches the view model at creation. A different
    // collectionId needs a new ViewModelStore entry to take effect.
    val model = hiltViewModel<EditCollectionViewModel, EditCollectionViewModel.Factory>(
        creationCallback = { factory ->
            factory.create(collectionId)
        }
    )

    // This is keyed on the model, so navigation effects are collected once per view model
    // instance.
    LaunchedEffect(model) {
        model.effects.collect {
            when (it) {
                is SettingsEffects.Navigate -> {
                    onNavigate()
                }
            }
        }
    }

    val state by model.state.collectAsState()
    val songList = state.songList
    val listState = rememberLazyListState()
    // This reads model.state.value instead of the captured state, so each drag step works from the
    // order as it stands at that moment rather than the order from the last recomposition.
    val lazyColumnState = rememberReorderableLazyListState(listState, PaddingValues(0.dp)) { from, to ->
        if (model.state.value.currentOrder.isEmpty()) {
            model.onEvent(EditCollectionEvents.CurrentSetList(model.state.value.songList))
        }

        val currentSongList = model.state.value.currentOrder.toMutableList()
        // Removing first and then inserting shifts the later indices. For example, [A, B, C, D]
        // moved from 0 to 2 becomes [B, C, D] and then [B, C, A, D].
        currentSongList.add(to.index, currentSongList.removeAt(from.index))

        model.onEvent(EditCollectionEvents.CurrentSetList(currentSongList))
    }

    val backgroundColor = if (isSystemInDarkTheme()) {
        Color(0x33000000)
    } else {
        Color(0x33FFFFFF)
    }

    val snackbarHostState = remember { SnackbarHostState() }

    // Like the snackbar in BuyPrintScreen, this sends SongDeletedMessageShown only after the
    // snackbar is gone, and it reruns only when the message value changes.
    LaunchedEffect(state.songDeletedMessage) {
        state.songDeletedMessage?.let { message ->
            snackbarHostState.showSnackbar(message = message)
            model.onEvent(EditCollectionEvents.SongDeletedMessageShown)
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(end = 6.dp)
                        ) {
                            Text(
                                text = state.collectionName.uppercase(),
                                textAlign = TextAlign.Center,
                                modifier = Modifier
                                    .align(Alignment.Center)
                            )
                        }
                    },
                    navigationIcon = {
                        Icon(
                            painter = painterResource(id = R.drawable.baseline_arrow_back_24),
                            contentDescription = "Back",
                            tint = MaterialTheme.colorScheme.onBackground,
                            modifier = Modifier
                                .padding(16.dp)
                                .clickable {
                                    model.onEvent(EditCollectionEvents.Navigate)
                                }
                        )
                    },
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = MaterialTheme.colorScheme.background,
                        titleContentColor = MaterialTheme.colorScheme.onBackground
                    )
                )
            },
            snackbarHost = {
                SnackbarHost(hostState = snackbarHostState)
            }

        ) { innerPadding ->
            LazyColumn(
                modifier = Modifier
                    .padding(innerPadding)
                    .background(backgroundColor)
                    .fillMaxSize(),
                state = listState
            ) {
                item {
                    Spacer(
                        modifier = Modifier
                            .height(8.dp)
                    )
                }

                // Keys must be unique, because LazyColumn throws on duplicate keys.
                // ReorderableItem uses the same id to match the dragged item.
                items(songList, key = { it.id }) { item ->
                    ReorderableItem(
                        state = lazyColumnState,
                        key = item.id
                    ) {
                        // isAnyItemDragging is passed to every card, so all cards see true while
                        // any single item is being dragged.
                        CollectionAndSongUiCard(
                            isDragging = lazyColumnState.isAnyItemDragging,
                            reorderableScope = this@ReorderableItem,
                            cover = item.cover,
                            title = item.title,
                            onDeleteSongFromCollection = {
                                model.onEvent(
                                    EditCollectionEvents.RemoveSongFromCollection(
                                        collectionId = collectionId,
                                        songId = it
                                    )
                                )
                            },
                            songId = item.id
                        )
                    }
                }

                item {
                    Spacer(
                        modifier = Modifier
                            .height(8.dp)
                    )
                }
            }
        }
    }
}

@Composable
fun ErrorBox(
    error: String,
    onRetry: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(16.dp))

        // Only these two exact raw messages are replaced with friendly text, and any other wording
        // is shown as it is. The second entry matches the host-resolution failure text for one
        // specific API host, so a change in that text falls through to else.
        Text(
            text = when (error) {
                "timeout" -> "Your request timed out. Please try again later"
                "Unable to resolve host \"api.songbook.example\": No address associated with hostname" -> "Internet access is currently unavailable.  Check your connection before continuing"
                else -> error
            },
            modifier = Modifier
                .fillMaxWidth()
                .semantics { liveRegion = LiveRegionMode.Polite },
            color = MaterialTheme.colorScheme.onBackground,
            fontFamily = RobotoSlab,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(24.dp))

        Button(
            onClick = onRetry,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.primary
            )
        ) {
            Row(
                modifier = Modifier
                    .padding(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "Retry",
                    fontFamily = RobotoSlab,
                    fontSize = 18.sp
                )
            }
        }

        Spacer(modifier = Modifier.height(8.dp))
    }
}

@Composable
fun LearnMoreText(modifier: Modifier = Modifier, text: String) {
    Text(
        text = text,
        modifier = Modifier
            .padding(8.dp),
        fontFamily = RobotoSlab
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MoveAndScale(
    onNavigate: () -> Unit
) {
    val context = LocalContext.current

    Scaffold(
        topBar = {
            TopAppBar(
                modifier = Modifier
                    .clickable {
                        onNavigate()
                    },
                title = {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(end = 6.dp)
                    ) {
                        Text(
                            text = "MOVE AND SCALE",
                            textAlign = TextAlign.Center,
                            modifier = Modifier
                                .align(Alignment.Center)
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.background,
                    titleContentColor = MaterialTheme.colorScheme.onBackground
                ),
                navigationIcon = {
                    Icon(
                        painter = painterResource(id = R.drawable.baseline_arrow_back_24),
                        contentDescription = "Back",
                        tint = MaterialTheme.colorScheme.onBackground,
                        modifier = Modifier
                            .padding(16.dp)
                            .clickable {
                                onNavigate()
                            }
                    )
                }
            )
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .background(MaterialTheme.colorScheme.background)
                .fillMaxSize()
        ) {
            Column(
                modifier = Modifier
                    .padding(16.dp)
            ) {
                LearnMoreText(
                    text = "If you overwrite your cover, you will need to move " +
                            "and scale the photo to fit nicely within the page. " +
                            "Pinch and drag with your fingers to edit the photo."
                )
            }

            LearnMoreText(
                text = "You will only see selected crop preview here"
            )

            Spacer(Modifier.height(8.dp))

            LearnMoreText(
                text = "You can move this photo around to show more of the photo within the album cover"
            )
        }
    }
}

@Composable
fun MyLibraryCollection(
    model: MyLibraryViewModel,
    onCreateCollection: () -> Unit,
    onCollectionClicked: (CollectionsModel) -> Unit,
) {
    val state by model.state.collectAsState()
    val listState = rememberLazyListState()

    // receiveAsFlow hands each value to one collector only. Every search change scrolls the
    // collections list back to the top.
    LaunchedEffect(model.myLibraryCollectionSearchChangedChannel) {
        model.myLibraryCollectionSearchChangedChannel.receiveAsFlow().collect {
            listState.scrollToItem(0)
        }
    }

    MyLibraryCollectionUi(
        state = state,
        listState = listState,
        onCollectionClicked = onCollectionClicked,
        onCollectionLongClick = {
            model.onEvent(MyLibraryEvents.LongPressCollectionOption(it))
        },
        onCreateCollection = onCreateCollection
    ) {
        model.onEvent(MyLibraryEvents.RetryCollectionsCall)
    }

}

@Composable
fun MyLibraryCollectionUi(
    state: MyLibraryState,
    listState: LazyListState,
    onCollectionClicked: (CollectionsModel) -> Unit,
    onCollectionLongClick: (CollectionsModel) -> Unit,
    onCreateCollection: () -> Unit,
    onRetry: () -> Unit
) {
    val collectionError: String = state.collectionError
    val collectionList: List<CollectionsModel> = state.collectionList
    val searchValue: String = state.searchValue

    // Branch order sets precedence. An error wins over loading, and the onboarding and no-results
    // views only appear after loading ends.
    when {
        collectionError.isNotEmpty() -> {
            ErrorBox(
                error = collectionError,
                onRetry = onRetry
            )
        }

        state.collectionsLoading -> {
            LoadingBox()
        }

        // The error checks in this branch and the next always hold, because a non-empty error is
        // caught by the first branch. What separates the two views is whether searchValue is
        // empty.
        collectionList.isEmpty() && collectionError.isEmpty() && searchValue.isEmpty() -> {
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(Modifier.height(24.dp))

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, top = 16.dp, end = 16.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    OutLineButton(
                        modifier = null,
                        onClick = onCreateCollection,
                        buttonText = "create a new collection"
                    )

                    Spacer(Modifier.height(16.dp))

                    OrDivider()
                }

                val newText = buildAnnotatedString {
                    append("Tap ")
                    // The id "icon" must match the key in inlineContent below, or the placeholder
                    // renders as empty space.
                    appendInlineContent("icon")
                    append(" to add your favorite \n collections to \"My Library\"")
                }

                // The placeholder is a 20sp square centred on the text line, matching the 20sp
                // font size.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    text = newText,
                    fontSize = 20.sp,
                    textAlign = TextAlign.Center,
                    inlineContent = mapOf(
                        "icon" to InlineTextContent(
                            placeholder = Placeholder(
                                width = 20.sp,
                                height = 20.sp,
                                placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                            )
                        ) {
                            MyLibraryCollectionIcon()
                        }
                    )
                )

                FakeLoadingRow()
            }
        }
        
        searchValue.isNotEmpty() && collectionList.isEmpty() && collectionError.isEmpty() -> {
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(Modifier.height(16.dp))
                Text(
                    text = "No results found for \"$searchValue\"",
                    modifier = Modifier
                        .padding(16.dp)
                        .fillMaxWidth(),
                    textAlign = TextAlign.Center
                )
            }
        }
        
        else -> {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState
            ) {
                items(
                    items = collectionList
                ) { collection ->
                    MyLibraryCollectionItem(
                        collection = collection,
                        onCollectionClicked = onCollectionClicked,
                        onLongClick = {
                            onCollectionLongClick(collection)
                        }
                    )
                }
            }
        }
    }
}

@Composable
fun OrDivider() {
    Row(
        verticalAlignment = Alignment.Top
    ) {
        // The row aligns to the top, so the 12dp top padding lowers each line toward the middle of
        // the "or" text. With weights 4:1:4, each line takes about 44% of the width.
        HorizontalDivider(
            modifier = Modifier
                .padding(top = 12.dp)
                .width(48.dp)
                .height(2.dp)
                .weight(4f),
            color = MaterialTheme.colorScheme.outline
        )

        Text(
            text = "or",
            modifier = Modifier
                .weight(1f),
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center
        )

        HorizontalDivider(
            modifier = Modifier
                .padding(top = 12.dp)
                .width(48.dp)
                .height(2.dp)
                .weight(4f),
            color = MaterialTheme.colorScheme.outline
        )
    }
}

@Composable
fun PrintCard(
    modifier: Modifier,
    onClick: () -> Unit,
    print: Package
) {
    Card(
        onClick = onClick,
        modifier = modifier
            .padding(16.dp),
        shape = CardDefaults.shape,
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceContainer
        )
    ) {
        // In the dark theme this is a fixed near-white at alpha 0xCC, about 80% opacity. In the
        // light theme it follows onSecondaryContainer.
        val backgroundColor = if (isSystemInDarkTheme()) {
            Color(0xCCFBFBFF)
        } else {
            MaterialTheme.colorScheme.onSecondaryContainer
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // shadow comes before clip, so the shadow is drawn outside the rounded shape. Clipping
            // first would cut it off.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(0.7f)
                    .shadow(
                        elevation = 32.dp,
                        shape = RoundedCornerShape(10.dp)
                    )
                    .clip(shape = RoundedCornerShape(10.dp))
                    .background(
                        backgroundColor
                    ),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                Icon(
                    modifier = Modifier
                        .padding(16.dp),
                    painter = painterResource(id = R.drawable.gal_pdf),
                    contentDescription = "Example pdf icon",
                    tint = MaterialTheme.colorScheme.onPrimary
                )
            }

            // The card shows the product title from the store package, capped at two lines.
            Text(
                text = print.product.title,
                modifier = Modifier
                    .fillMaxWidth(),
                textAlign = TextAlign.Center,
                maxLines = 2
            )
        }
    }
}

@Composable
fun SearchBarChip(
    onChipClick: (SearchType) -> Unit,
    searchType: SearchType
) {
    val isDarkTheme = isSystemInDarkTheme()

    // A selected chip is filled with primary in both themes. Otherwise it uses the background
    // colour, and only the border colour tells the two states apart.
    val containerColor = if (searchType.selected) {
        if (isDarkTheme) {
            MaterialTheme.colorScheme.primary
        } else {
            MaterialTheme.colorScheme.primary
        }
    } else {
        MaterialTheme.colorScheme.background
    }

    val borderColor = if (searchType.selected) {
        MaterialTheme.colorScheme.primary
    } else {
        MaterialTheme.colorScheme.onBackground
    }

    AssistChip(
        onClick = {
            onChipClick(searchType)
        },
        label = {
            SearchBarChipLabel(searchType)
        },
        leadingIcon = {
            SearchBarChipIcon(searchType)
        },
        colors = AssistChipDefaults.assistChipColors(
            containerColor = containerColor
        ),
        border = BorderStroke(1.dp, borderColor)
    )
}

@Composable
fun SomethingWrongDialog(
    show: Boolean,
    onShowDialog: (Boolean) -> Unit,
    reportValue: String,
    onReportValueChanged: (String) -> Unit,
    errorValue: String,
    isError: Boolean,
    onReportIssue: () -> Unit
) {
    val focusRequester = remember { FocusRequester() }
    val context = LocalContext.current

    LaunchedEffect(show) {
        if (show) {
            // The wait gives the dialog time to compose and attach focusRequester to its node.
            // Calling requestFocus before the requester is attached throws.
            delay(500)
            focusRequester.requestFocus()
        }
    }

    if (show) {
        // This is keyed on onShowDialog, so Dialog gets the same dismiss lambda on every
        // recomposition until the callback itself changes.
        val onDismiss = remember(onShowDialog) { { onShowDialog(false) } }
        Dialog(
            onDismissRequest = onDismiss
        ) {
            SomethingWrongDialogContent(
                focusRequester = focusRequester,
                context = context,
                data = errorValue,
                value = reportValue,
                onReportValueChanged = onReportValueChanged,
                onShowDialog = onShowDialog,
                onReportIssue = onReportIssue,
                isError = isError
            )
        }
    }
}

@Composable
fun SongRow(
    songModel: SongModel,
    onClick: (SongModel) -> Unit,
    onSongSetInMyLibrary: (SongModel, Boolean) -> Unit,
    searchText: String = "",
    showArrangements: Boolean = false,
    showZeroSongNumber: Boolean = false
) {
    val annotatedText1 = buildAnnotatedString {
        val title = songModel.title
        val searchTextLength = searchText.length
        val index = title.lowercase().indexOf(searchText.lowercase())

        if (index >= 0) {

            append(title.substring(0, index))

            withStyle(
                style = SpanStyle(
                    color = MaterialTheme.colorScheme.primary,
                )
            ) {
                append(title.substring(index, index + searchTextLength))
            }

            append(title.substring(index + searchTextLength))
        } else {
            append(title)
        }
    }

    val annotatedText2 = buildAnnotatedString {
        val firstLine = songModel.firstLine
        val searchTextLength = searchText.length
        val index = firstLine.lowercase().indexOf(searchText.lowercase())

        if (index >= 0) {

            append(firstLine.substring(0, index))

            withStyle(
                style = SpanStyle(
                    color = MaterialTheme.colorScheme.primary,
                )
            ) {
                append(firstLine.substring(index, index + searchTextLength))
            }

            append(firstLine.substring(index + searchTextLength))
        } else {
            append(firstLine)
        }
    }

    val authorName = getAuthorsList(songModel.authorModels)

    val annotatedText3 = buildAnnotatedString {
        val searchTextLength = searchText.length
        // This uses the same highlight rule as the title and first line, applied to the joined
        // "First Last" author string. The year is appended after the highlight, so it is never
        // coloured and is never searched.
        val index = authorName.lowercase().indexOf(searchText.lowercase())

        if (index >= 0) {

            append(authorName.substring(0, index))

            withStyle(
                style = SpanStyle(
                    color = MaterialTheme.colorScheme.primary,
                )
            ) {
                append(authorName.substring(index, index + searchTextLength))
            }

            append(authorName.substring(index + searchTextLength))
        } else {
            append(authorName)
        }

        // Zero means no year. For example, "First Last | 1998" with a year and "First Last"
        // without one.
        if (songModel.yearPublished != 0) {
            append(" | ${songModel.yearPublished}")
        }
    }

    Row(
        modifier = Modifier
            .clickable { onClick(songModel) }
            .padding(start = 12.dp, top = 8.dp, end = 0.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With weights 12 and 3, the text column takes 80% of the row width and the trailing slot
        // takes 20%.
        Column(
            modifier = Modifier
                .weight(12F)
        ) {
            Row(
                verticalAlignment = Alignment.Top
            ) {
                val songNumber = songModel.songNumber.toString()

                // songNumber is converted to text, so a null number shows up here as "null" and is
                // skipped. A number of 0 is shown only when showZeroSongNumber is set. For
                // example, 12 renders as "12 | " before the title.
                if (songNumber != "null" && (songNumber != "0" || showZeroSongNumber)) {
                    Text(
                        text = "${songModel.songNumber} | ",
                        fontWeight = FontWeight.Light,
                        fontFamily = RobotoSlab,
                        fontSize = 17.sp,
                        modifier = Modifier
                            .padding(vertical = 4.dp),
                        style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
                    )
                }

                Text(
                    text = annotatedText1,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = RobotoSlab,
                    fontSize = 17.sp,
                    color = MaterialTheme.colorScheme.onBackground,
                    modifier = Modifier
                        .padding(vertical = 4.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
                )
            }

            Text(
                text = annotatedText2,
                fontSize = 13.sp,
                color = MaterialTheme.colorScheme.outline,
                letterSpacing = 0.5.sp,
                modifier = Modifier
                    .padding(1.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
            )

            Spacer(Modifier.height(4.dp))

            if (songModel.arrangements.isNotEmpty() && showArrangements) {
                // The count is one more than the list size. For example, 2 entries show "3
                // arrangements". This line replaces the author line only when showArrangements is
                // set.
                val arrangementsSize = songModel.arrangements.size + 1
                Text(
                    text = "$arrangementsSize arrangements",
                    fontSize = 10.sp,
                    color = MaterialTheme.colorScheme.outline,
                    letterSpacing = 0.5.sp,
                    modifier = Modifier
                        .padding(start = 1.dp, top = 1.dp, end = 1.dp, bottom = 6.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
                )
            } else {
                Text(
                    text = annotatedText3,
                    fontSize = 11.sp,
                    color = MaterialTheme.colorScheme.outline,
                    letterSpacing = 0.5.sp,
                    modifier = Modifier
                        .padding(start = 1.dp, top = 1.dp, end = 1.dp, bottom = 6.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
                )
            }
        }

        Box(
            modifier = Modifier
                .padding(0.dp)
                .fillMaxSize()
                .weight(3F)
                .align(Alignment.CenterVertically),
            contentAlignment = Alignment.CenterEnd
        ) {
            // The right-hand slot has a fixed priority: the arrangement count first, then "N/A"
            // when there is no pdfKey, and the favorite toggle only when neither applies. So a
            // song without a pdfKey can't be favorited from this row.
            if (songModel.arrangements.isNotEmpty() && showArrangements) {
                val arrangementsSize = songModel.arrangements.size + 1
                Text(
                    text = "($arrangementsSize)",
                    modifier = Modifier.padding(12.dp),
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.outline
                )
            } else if (songModel.pdfKey.isEmpty()) {
                Text(
                    text = "N/A",
                    modifier = Modifier.padding(12.dp),
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.outline,
                    overflow = TextOverflow.Clip,
                    maxLines = 1
                )
            } else {
                IconButton(
                    onClick = { onSongSetInMyLibrary(songModel, !songModel.isFavorite) },
                    modifier = Modifier.padding(0.dp)
                ) {
                    SongFavoriteIcon(songModel)
                }
            }
        }
    }

    // The divider sits outside the Row, so it is placed by whatever layout holds SongRow.
    HorizontalDivider()
}

@Composable
fun TitleAndBorderRow(
    modifier: Modifier,
    onClickWhite: () -> Unit,
    onClickBlack: () -> Unit,
    onTitleVisibilityChanged: (Boolean) -> Unit,
    onBorderVisibilityChanged: (Boolean) -> Unit,
    type: BackgroundType,
    showTitle: Boolean,
    showBorder: Boolean,
    backgroundColor: Color = MaterialTheme.colorScheme.surfaceContainer
) {
    // 0 marks the first (white) button and 1 the second (black). The value is saved across
    // configuration changes but is not derived from type, so it starts at 0 on first composition.
    var selected by rememberSaveable { mutableIntStateOf(0) }
    val containerShape = RoundedCornerShape(24.dp)
    val buttonShape = CircleShape

    Column(
        modifier = modifier
            .clip(containerShape)
            .fillMaxWidth()
            .background(backgroundColor, RectangleShape)
            .padding(8.dp)
    ) {
        Text(
            text = "Title and Border",
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            fontWeight = FontWeight.Bold,
            fontFamily = RobotoSlab,
            fontSize = 16.sp,
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center
        )

        HorizontalDivider()

        Spacer(modifier = Modifier.height(6.dp))

        Row(
            verticalAlignment = Alignment.Top,
        ) {
            ElevatedButton(
                onClick = {
                    selected = 0
                    onClickWhite()
                },
                modifier = Modifier
                    .weight(1f)
                    .padding(8.dp),
                shape = buttonShape,
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.background
                ),
                border = if (selected == 0) {
                    BorderStroke(width = 2.dp, MaterialTheme.colorScheme.primary)
                } else {
                    null
                }
            ) {
                TitleAndBorderLabel1()
            }

            ElevatedButton(
                onClick = {
                    selected = 1
                    onClickBlack()
                },
                modifier = Modifier
                    .weight(1f)
                    .padding(8.dp),
                shape = buttonShape,
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.background
                ),
                border = if (selected == 1) {
                    BorderStroke(width = 2.dp, MaterialTheme.colorScheme.primary)
                } else {
                    null
                }
            ) {
                TitleAndBorderLabel2()
            }
        }

        // The title and border toggles appear only for Photo backgrounds. Their borders follow the
        // showTitle and showBorder passed in, so the caller must feed back the new value for the
        // highlight to change.
        if (type == BackgroundType.Photo) {
            Row(
                verticalAlignment = Alignment.Top,
            ) {
                // This sends the inverted flag, the value to switch to, not the current one.
                ElevatedButton(
                    onClick = {
                        onTitleVisibilityChanged(!showTitle)
                    },
                    modifier = Modifier
                        .weight(1f)
                        .padding(8.dp),
                    shape = buttonShape,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.background
                    ),
                    border = if (showTitle) {
                        BorderStroke(width = 2.dp, MaterialTheme.colorScheme.primary)
                    } else {
                        null
                    }
                ) {
                    TitleAndBorderLabel3()
                }

                ElevatedButton(
                    onClick = {
                        onBorderVisibilityChanged(!showBorder)
                    },
                    modifier = Modifier
                        .weight(1f)
                        .padding(8.dp),
                    shape = buttonShape,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.background
                    ),
                    border = if (showBorder) {
                        BorderStroke(width = 2.dp, MaterialTheme.colorScheme.primary)
                    } else {
                        null
                    }
                ) {
                    TitleAndBorderLabel4()
                }
            }
        }
    }
}

fun encodeUrl(url: String): String {
    // URLEncoder does form encoding and turns spaces into "+", so each "+" is swapped for "%20" to
    // get percent-encoding. A literal "+" in the input is already "%2B" by then and is left alone.
    // For example, "a b+c" becomes "a%20b%2Bc".
    return URLEncoder.encode(url, StandardCharsets.UTF_8.toString()).replace("+", "%20")
}

/**
 * Compose contexts are often wrappers, so this walks baseContext links until an Activity is found.
 * It returns null if the chain ends without one.
 */
fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}

fun getAuthorFromHits(
    hits: List<FoundationModel>,
    suggestions: List<FoundationModel>
): List<AuthorModel> {
    // Hits take precedence, suggestions are used only when there are no hits, and both being empty
    // gives an empty list.
    val results = when {
        hits.isNotEmpty() -> hits
        suggestions.isNotEmpty() -> suggestions
        else -> return listOf() // Return an empty list if no data is available
    }

    // Entries need both names non-empty and a non-null id, so the id fallback to 0 below never
    // applies here. Nickname and roles pass through unchanged.
    return results
        .filter { hit ->
            !hit.firstName.isNullOrEmpty() && !hit.lastName.isNullOrEmpty() && hit.id != null
        }
        .map { hit ->
            AuthorModel(
                id = hit.id ?: 0,
                firstName = hit.firstName.orEmpty(),
                lastName = hit.lastName.orEmpty(),
                nickname = hit.nickname,
                roles = hit.roles
            )
        }
}

/**
 * Each author reads "First Last", and they are joined with ", ". Nicknames are not used, and an
 * empty list gives "".
 */
fun getAuthorsList(authors: List<AuthorModel>): String {
    return authors.joinToString(separator = ", ") { authorModel ->
        "${authorModel.firstName} ${authorModel.lastName}"
    }
}

fun getBooksFromHits(
    hits: List<FoundationModel>,
    suggestions: List<FoundationModel>
): List<BookModel> {
    val results = when {
        hits.isNotEmpty() -> hits
        suggestions.isNotEmpty() -> suggestions
        else -> return listOf() // Return an empty list if no data is available
    }

    // Only addedSongCount is required. Every other missing field becomes 0, an empty string or
    // false, so a book with no id gets id 0. isFavorite always starts false.
    return results
        .filter { hit ->
            hit.addedSongCount != null
        }
        .map { hit ->
            BookModel(
                addedSongCount = hit.addedSongCount ?: 0,
                approvedSongCount = hit.approvedSongCount ?: 0,
                cover = hit.cover.orEmpty(),
                id = hit.id ?: 0,
                publisherModels = hit.publisherDto.orEmpty(),
                title = hit.title.orEmpty(),
                totalSongCount = hit.totalSongCount ?: 0,
                yearPublished = hit.yearPublished ?: 0,
                needsReview = hit.needsReview ?: false,
                reviewNotes = hit.reviewNotes,
                isFavorite = false
            )
        }
}

fun getCollectionFromHits(
    hits: List<FoundationModel>,
    suggestions: List<FoundationModel>
): List<CollectionsModel> {
    val results = when {
        hits.isNotEmpty() -> hits
        suggestions.isNotEmpty() -> suggestions
        else -> return listOf() // Return an empty list if no data is available
    }

    // Only ownerId is required. A missing owner becomes an OwnerModel built from two empty
    // strings, and isUpdated always starts false.
    return results
        .filter { hit ->
            hit.ownerId != null
        }
        .map { hit ->
            CollectionsModel(
                cover = hit.cover.orEmpty(),
                createdAt = hit.createdAt.orEmpty(),
                id = hit.id ?: 0,
                owner = hit.owner ?: OwnerModel("", ""),
                ownerId = hit.ownerId.orEmpty(),
                songCount = hit.songCount ?: 0,
                title = hit.title.orEmpty(),
                updatedAt = hit.updatedAt,
                visibility = hit.visibility.orEmpty(),
                isUpdated = false,
                deletedAt = hit.deletedAt
            )
        }
}

fun getSongsFromHits(
    hits: List<FoundationModel>,
    suggestions: List<FoundationModel>
): List<SongModel> {
    val results = when {
        hits.isNotEmpty() -> hits
        suggestions.isNotEmpty() -> suggestions
        else -> return listOf() // Return an empty list if no data is available
    }

    return results
        .filter { hit ->
            hit.copyrightText != null
        }
        .map { hit ->
            SongModel(
                authorModels = hit.authors.orEmpty(),
                chorus = hit.chorus.orEmpty(),
                copyrightText = hit.copyrightText.orEmpty(),
                firstLine = hit.firstLine.orEmpty(),
                id = hit.id ?: 0,
                pdfKey = hit.pdfKey.orEmpty(),
                source = hit.source,
                title = hit.title.orEmpty(),
                topics = hit.topics.orEmpty(),
                yearPublished = hit.yearPublished ?: 0,
                songNumber = 0,
                isFavorite = false,
                bookModels = hit.books.orEmpty(),
                doesNotExist = false,
                isSelected = false,
                isCheckBoxVisible = false,
                arrangements = hit.arrangements.orEmpty(),
                rootId = hit.rootId
            )
        }
}

fun shareLink(context: Context, url: String, title: String) {
    val sendIntent: Intent = Intent().apply {
        action = Intent.ACTION_SEND
        putExtra(Intent.EXTRA_TEXT, url)
        // Title and subject carry the same text, since receiving apps read one or the other.
        putExtra(Intent.EXTRA_TITLE, title)
        putExtra(Intent.EXTRA_SUBJECT, title)
        type = "text/plain"
    }

    // A null chooser title uses the system default heading. The chooser is shown even when a
    // default app is set.
    val shareIntent = Intent.createChooser(sendIntent, null)
    context.startActivity(shareIntent)
}
