package org.quadenor.stanza.presentation.addSongsCollection

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.quadenor.stanza.domain.models.SongModel

/** The songs chosen for the collection, in one item, shown while their header is open. */
@Composable
fun LazyItemScope.ContextMenuSongsItem(
    isSelectedSongsVisible: Boolean,
    songs: List<SongModel>,
    viewSong: (SongModel) -> Unit,
    viewModel: AddSongsCollectionViewModel,
    selectedSong: MutableState<SongModel?>,
) {
    if (isSelectedSongsVisible) Column { songs.forEach { AddSongRow(it, viewSong, viewModel) } }
}

/** The search's message where its songs would be ("No results for ..."). */
@Composable
fun LazyItemScope.BrowseSearchBarMessage(modifier: Modifier, noSongMessage: String) {
    Text(text = noSongMessage, modifier = modifier.padding(16.dp), color = MaterialTheme.colorScheme.outline)
}

/** The row of the [index]th of [songs]. */
@Composable
fun LazyItemScope.SongImageItem(
    songs: List<SongModel>,
    viewSong: (SongModel) -> Unit,
    viewModel: AddSongsCollectionViewModel,
    selectedSong: MutableState<SongModel?>,
    index: Int,
) = AddSongRow(songs[index], viewSong, viewModel)

/** A song's title, which opens it, and its check box, which puts it in the collection or takes it out. */
@Composable
private fun AddSongRow(song: SongModel, viewSong: (SongModel) -> Unit, viewModel: AddSongsCollectionViewModel) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable { viewModel.viewSongHandler(viewSong, song)(song) }.padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = song.title, modifier = Modifier.weight(1f))
        Checkbox(checked = song.favorite, onCheckedChange = { viewModel.setSongInCollectionsHandler()(song, it) })
    }
}
