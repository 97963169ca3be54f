package org.quadenor.stanza.presentation.addSongsCollection

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import org.quadenor.stanza.domain.models.SongModel
import org.quadenor.stanza.presentation.createCollection.screens.AddSongsCollectionHeader
import org.quadenor.stanza.presentation.publicComposables.LoadingBox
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
    val viewModel = model ?: hiltViewModel<AddSongsCollectionViewModel, AddSongsCollectionViewModel.Factory>(
        creationCallback = { factory -> factory.create(collectionId) }
    )
    val state = viewModel.state.collectAsState()
    LaunchedEffect(viewModel) { viewModel.collectSuccessEvents(onBack) }
    LaunchedEffect(viewModel) { viewModel.invalidCredChannel.collect { onNavigate(it) } }
    val padding = remember { mutableStateOf(4.dp) }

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
                CreateCollectionSearchBar(
                    modifier = Modifier.fillMaxWidth(),
                    value = state.value.searchQuery,
                    onChange = viewModel.searchQueryChangedHandler(),
                    onEnter = {},
                    shouldOpen = state.value.isSearching,
                    onFocus = viewModel.searchingStateChangedHandler(),
                    selected = state.value.isSearching
                )
                if (state.value.isLoadingSongs) LinearProgressIndicator(Modifier.fillMaxWidth())
            }
        }
    ) { innerPadding ->
        when {
            state.value.errorMessage.isNotEmpty() -> Column(Modifier.padding(innerPadding).padding(16.dp)) {
                Text(text = state.value.errorMessage, color = MaterialTheme.colorScheme.error)
                TextButton(onClick = viewModel.retryHandler()) { Text("Retry") }
            }
            state.value.isLoading && state.value.collection == null -> LoadingBox()
            else -> {
                val grouped = state.value.songList.groupBy { it.favorite }
                LazyColumn(Modifier.padding(innerPadding).fillMaxSize()) {
                    listOf(true, false).forEach { selected ->
                        val songs = grouped[selected].orEmpty()
                        stickyHeader {
                            AddSongsCollectionHeader(selected, viewModel, state.value.selectedSongVisibility, songs.size, padding, padding)
                        }
                        if (!selected && state.value.searchMessage.isNotEmpty()) {
                            item { Text(state.value.searchMessage, Modifier.padding(16.dp), color = MaterialTheme.colorScheme.outline) }
                        }
                        if (!selected || state.value.selectedSongVisibility) {
                            items(songs, key = { "$selected${it.id}" }) { song ->
                                Row(
                                    modifier = Modifier.fillMaxWidth().clickable { viewSong(song) }.padding(horizontal = 16.dp),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Text(text = song.title, modifier = Modifier.weight(1f))
                                    Checkbox(
                                        checked = song.favorite,
                                        onCheckedChange = { viewModel.setSongInCollectionsHandler()(song, it) }
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
