/*
 * Wires the add-songs screen to its view model. It collects state, listens for save success and
 * credential errors, and splits the song list into checked and unchecked groups for the body. A
 * song's favorite flag marks it as in the collection. The count of those drives a padding
 * animation whose state is remembered across recompositions.
 */
package org.quadenor.stanza.presentation.addSongsCollection

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import org.quadenor.stanza.domain.models.SongModel
import sh.calvin.reorderable.CreateCollectionSearchBar

/**
 * Adds songs to an existing collection: its songs (checked) above suggestions or search results;
 * checking a song adds it, and save replaces the collection's songs on the server, then goes back.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
fun AddSongsCollectionScreen(
    model: AddSongsCollectionViewModel? = null,
    onBack: () -> Unit,
    viewSong: (SongModel) -> Unit,
    onNavigate: (String) -> Unit,
    collectionId: String?,
) {
    // A passed-in model is used as it is. Otherwise Hilt builds one through the view model's
    // assisted factory, given collectionId, which may be null.
    val viewModel = model ?: hiltViewModel<AddSongsCollectionViewModel, AddSongsCollectionViewModel.Factory>(
        creationCallback = { factory -> factory.create(collectionId) }
    )
    val state = viewModel.state.collectAsState()
    // Both effects are keyed on viewModel, so each collection starts once and restarts only if the
    // view model changes. onBack is handed to collectSuccessEvents.
    LaunchedEffect(viewModel) { viewModel.collectSuccessEvents(onBack) }
    // Each string the channel sends is passed to onNavigate.
    LaunchedEffect(viewModel) { viewModel.invalidCredChannel.collect { onNavigate(it) } }
    val horizontalPadding = remember { mutableStateOf(12.dp) }
    val verticalPadding = remember { mutableStateOf(4.dp) }
    // Starts at 0 and is remembered across recompositions, then handed to animatePadding together
    // with the new checked count.
    val previousSize = remember { mutableIntStateOf(0) }
    val selectedSong = remember { mutableStateOf<SongModel?>(null) }

    Scaffold(
        topBar = {
            Column {
                CenterAlignedTopAppBar(
                    title = addSongsTitle,
                    navigationIcon = { IconButton(onClick = onBack) { backIcon() } },
                    actions = {
                        IconButton(onClick = viewModel.saveCollectionHandler(), enabled = !state.value.isLoading) { saveIcon() }
                    }
                )
                // onEnter does nothing, because the query reaches the view model on every change.
                // isSearching both opens the bar and marks it selected.
                CreateCollectionSearchBar(
                    modifier = Modifier.fillMaxWidth(),
                    value = state.value.searchQuery,
                    onChange = viewModel.searchQueryChangedHandler(),
                    onEnter = {},
                    shouldOpen = state.value.isSearching,
                    onFocus = viewModel.searchingStateChangedHandler(),
                    selected = state.value.isSearching
                )
                // This bar follows isLoadingSongs only, apart from isLoading, which disables save
                // and goes to the body.
                if (state.value.isLoadingSongs) LinearProgressIndicator(Modifier.fillMaxWidth())
            }
        }
    ) { innerPadding ->
        val songs = state.value.songList
        // For example, five songs with two checked give currentSize 2.
        val currentSize = songs.count { it.favorite }
        // Keyed on the count, so a change cancels any running animation and starts one from the
        // new size.
        LaunchedEffect(currentSize) { animatePadding(currentSize, previousSize, horizontalPadding, verticalPadding) }
        // The map keys checked songs under true and the rest under false, and both filters keep
        // list order.
        AddSongsCollectionBody(
            padding = innerPadding,
            insets = PaddingValues(),
            songListError = state.value.errorMessage,
            modifier = Modifier,
            songListLoading = state.value.isLoading,
            backgroundColor = MaterialTheme.colorScheme.background,
            viewModel = viewModel,
            sortedGroupSongs = mapOf(true to songs.filter { it.favorite }, false to songs.filterNot { it.favorite }),
            noSongMessage = state.value.searchMessage,
            isSelectedSongsVisible = state.value.selectedSongVisibility,
            currentSize = currentSize,
            horizontalPaddingSize = horizontalPadding,
            verticalPaddingSize = verticalPadding,
            viewSong = viewSong,
            selectedSong = selectedSong
        )
    }
}
