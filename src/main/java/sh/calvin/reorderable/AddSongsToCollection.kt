/*
 * Lists songs for building a collection, with the songs whose favorite flag is set in their own
 * counted group above the rest. Each row has a checkbox that toggles that flag through
 * OnSetSongInCollections, and tapping the row opens the song through viewSong. A loading box
 * replaces the list while there are no songs and no error, and a dimmed spinner covers everything
 * while state.isRefreshing is true. When the favorite count changes, the header and row padding
 * grow briefly and then animate back, giving a short pulse.
 */
package sh.calvin.reorderable

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import org.quadenor.stanza.domain.models.SongModel
import org.quadenor.stanza.presentation.createCollection.CreateCollectionsEvents
import org.quadenor.stanza.presentation.publicComposables.LoadingBox
import org.quadenor.stanza.presentation.createCollection.CreateCollectionState

@Composable
fun AddSongsToCollection(
    modifier: Modifier,
    state: CreateCollectionState,
    onEvent: (CreateCollectionsEvents) -> Unit,
    viewSong: (SongModel) -> Unit
) {
    // An alpha of 0x33 dims the list about 20% behind the refresh spinner.
    val loadingBackground = if (isSystemInDarkTheme()) Color(0x33000000) else Color(0x33FFFFFF)

    // Songs grouped by their favorite flag, favorites first.
    val groupedSongs = state.songList
        .groupBy { it.favorite }
        .toList()
        .sortedByDescending { it.first }
        .toMap()

    // Seeded from the first composition's count and updated only after a pulse finishes, so no
    // pulse plays on first display.
    val previousFavoriteCount = remember { mutableIntStateOf(groupedSongs[true]?.size ?: 0) }
    val favoriteCount = groupedSongs[true]?.size ?: 0

    val headerPadding = remember { mutableStateOf(12.dp) }
    val itemPadding = remember { mutableStateOf(4.dp) }
    // Both paddings animate over 300 ms toward whatever targets the effect below sets.
    val animatedHeaderPadding by animateDpAsState(
        targetValue = headerPadding.value,
        animationSpec = tween(300),
        label = ""
    )
    val animatedItemPadding by animateDpAsState(
        targetValue = itemPadding.value,
        animationSpec = tween(300),
        label = ""
    )

    // Example: the count goes from 2 to 3, so the targets jump to 16 and 8 dp, return to 12 and 4
    // dp after 300 ms, and the stored count becomes 3. A further change within those 300 ms
    // cancels this run and restarts it with the new count before the stored count is updated.
    LaunchedEffect(favoriteCount) {
        if (favoriteCount != previousFavoriteCount.intValue) {
            headerPadding.value = 16.dp
            itemPadding.value = 8.dp
            delay(300)
            headerPadding.value = 12.dp
            itemPadding.value = 4.dp
            previousFavoriteCount.intValue = favoriteCount
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        val songListError = state.songListError
        // An empty song list with no error is treated as still loading.
        if (songListError.isEmpty() && state.songList.isEmpty()) {
            LoadingBox()
        } else {
            LazyColumn(modifier = modifier.animateContentSize()) {
                // Both messages are list items above the groups, so they scroll with the songs:
                // the load error in the error colour and the search message in the outline colour.
                if (songListError.isNotEmpty()) {
                    item {
                        Text(
                            modifier = Modifier.padding(16.dp),
                            text = songListError,
                            color = MaterialTheme.colorScheme.error
                        )
                    }
                }
                if (state.searchError.isNotEmpty()) {
                    item {
                        Text(
                            modifier = Modifier.padding(16.dp),
                            text = state.searchError,
                            color = MaterialTheme.colorScheme.outline
                        )
                    }
                }
                groupedSongs.forEach { (favorite, songs) ->
                    if (favorite == true && !state.selectedSongVisibility) return@forEach
                    item {
                        Text(
                            modifier = Modifier.padding(horizontal = 16.dp, vertical = animatedHeaderPadding),
                            text = if (favorite == true) "FAVORITES ($favoriteCount)" else "SONGS",
                            fontWeight = FontWeight.Bold,
                            fontSize = 14.sp,
                            color = MaterialTheme.colorScheme.outline
                        )
                    }
                    // These items have no key, so rows are tracked by position as songs move
                    // between the groups.
                    items(songs) { song ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { viewSong(song) }
                                .padding(horizontal = 16.dp, vertical = animatedItemPadding),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                modifier = Modifier.weight(1f),
                                text = song.title,
                                fontSize = 14.sp,
                                color = MaterialTheme.colorScheme.onSurface
                            )
                            Checkbox(
                                checked = song.favorite == true,
                                onCheckedChange = { onEvent(CreateCollectionsEvents.OnSetSongInCollections(song, !song.favorite)) }
                            )
                        }
                    }
                }
            }
        }

        // Drawn after the list inside the same Box, so the overlay sits on top of it and fills the
        // whole area.
        if (state.isRefreshing) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(loadingBackground)
            ) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            }
        }
    }
}
