/*
 * Shows a collection's songs as a drag-to-reorder list, with a save action, a back arrow and a
 * snackbar for deleted songs. The view model is built for the given collection id, and every
 * change goes to it as an EditCollectionEvents value. A drag becomes OnSwap with song-list
 * indices, and a card's delete becomes OnDelete with the song's index. The list is drawn from
 * state.songList, so a reorder or delete appears only once the view model publishes new state. An
 * effect hands the view model and onNavigate to collectSuccessEvents, and the back arrow also
 * calls onNavigate.
 */
package org.quadenor.stanza.presentation.utils

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.staggeredgrid.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import org.quadenor.stanza.R
import org.quadenor.stanza.presentation.edit_collection.EditCollectionEvents
import org.quadenor.stanza.presentation.edit_collection.EditCollectionViewModel
import org.quadenor.NoArgCallback
import org.quadenor.stanza.presentation.edit_collection.ComposableSingletons
import org.quadenor.stanza.presentation.edit_collection.collectSuccessEvents
import org.quadenor.stanza.presentation.edit_collection.showSongDeletedSnackbar
import androidx.compose.material3.IconButton
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.rememberReorderableLazyListState

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditCollectionScreen(
    collectionId: String?,
    onNavigate: () -> Unit,
) {
    // The assisted factory passes the collection id, which may be null, to the view model when it
    // is created.
    val model = hiltViewModel<EditCollectionViewModel, EditCollectionViewModel.Factory>(
        creationCallback = { factory ->
            factory.create(collectionId)
        }
    )

    // Runs once per view model instance and is not restarted by state changes.
    LaunchedEffect(model) {
        collectSuccessEvents(model, onNavigate)
    }

    val state by model.state.collectAsState()
    val songList = state.songList
    // The LazyColumn and the reorder state share this one list state, so drag positions and
    // scrolling refer to the same layout.
    val listState = rememberLazyListState()
    val lazyColumnState = rememberReorderableLazyListState(listState, PaddingValues(0.dp)) { from, to ->
        // The list starts with a spacer item, so a song's lazy index is one past its index in
        // songList; a move onto the spacer or onto itself is no move.
        if (from.index != to.index && to.index > 0) {
            // Example: dragging the second song (lazy index 2) onto the first (lazy index 1) sends
            // OnSwap(1, 0).
            model.onEvent(EditCollectionEvents.OnSwap(from.index - 1, to.index - 1))
        }
    }

    // An alpha of 0x33 is about 20% opacity, giving a faint dark or light tint behind the list.
    val backgroundColor = if (isSystemInDarkTheme()) {
        Color(0x33000000)
    } else {
        Color(0x33FFFFFF)
    }

    val snackbarHostState = remember { SnackbarHostState() }

    // A second handle on the same flow: the snackbar helper takes the State object, not the
    // unwrapped value read through state above.
    val stateHolder = model.state.collectAsState()
    // Keyed on the message text, so each new non-empty message shows once; an empty message shows
    // nothing, and the same text twice in a row does not run it again.
    LaunchedEffect(state.songDeletedMessage) {
        if (state.songDeletedMessage.isNotEmpty()) showSongDeletedSnackbar(snackbarHostState, model, stateHolder)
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
                            // The title is the collection name in upper case and follows every
                            // state update.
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
                                    onNavigate()
                                }
                        )
                    },
                    actions = {
                        IconButton(onClick = { NoArgCallback(14, model)() }) {
                            ComposableSingletons.EditCollectionScreenKt.saveIcon()
                        }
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
                // Moving or removing this spacer changes the one-item index offset that the
                // reorder callback depends on.
                item {
                    Spacer(
                        modifier = Modifier
                            .height(8.dp)
                    )
                }

                // Songs are keyed by id, and ReorderableItem uses the same key; the two must match
                // for a dragged row to be tracked, and ids must be unique in the list.
                items(songList, key = { it.id }) { item ->
                    ReorderableItem(
                        state = lazyColumnState,
                        key = item.id
                    ) {
                        // isDragging is true for every card while any item is being dragged. The
                        // delete callback gets a song id and looks up that song's position in
                        // songList; an id not in the list gives -1.
                        CollectionAndSongUiCard(
                            isDragging = lazyColumnState.isAnyItemDragging,
                            reorderableScope = this@ReorderableItem,
                            cover = null,
                            title = item.title,
                            onDeleteSongFromCollection = {
                                model.onEvent(EditCollectionEvents.OnDelete(songList.indexOfFirst { song -> song.id == it }))
                            },
                            songId = item.id
                        )
                    }
                }

                // Bottom spacer, leaving 8 dp below the last song.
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
