/*
 * Implements Function1<LazyListScope, Unit>, so an instance can be passed directly as the content
 * block of a lazy list. For each group in sortedGroupSongs it emits a sticky header and then
 * exactly one kind of body. The selected group gets a single SelectedSongsItem. The other group
 * gets an error item, a no-songs item, or one row per song. The header uses the same layout as
 * AddSongsCollectionHeader, but it reports clicks through the events callback rather than a view
 * model. Constructor values are fixed per instance, while the two padding States are read during
 * composition and can change without building a new instance.
 */
package org.quadenor.stanza.presentation.createCollection.screens

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import org.quadenor.stanza.R
import org.quadenor.stanza.domain.models.SongModel
import org.quadenor.stanza.presentation.createCollection.CreateCollectionState
import org.quadenor.stanza.presentation.createCollection.CreateCollectionsEvents

// LazyColumn content of AddSongsToCollection: a sticky header and the songs of each group
@OptIn(ExperimentalFoundationApi::class)
class AddSongsToCollectionContent(
    private val sortedGroupSongs: Map<Boolean, List<SongModel>>,
    private val songListError: String,
    private val noSongMessage: String,
    private val events: (CreateCollectionsEvents) -> Unit,
    private val isSelectedSongsVisible: Boolean,
    private val currentSize: Int,
    private val horizontalPaddingSize: State<Dp>,
    private val verticalPaddingSize: State<Dp>,
    private val collectionState: CreateCollectionState,
    private val viewSong: (SongModel) -> Unit,
    private val modifier: Modifier
) : Function1<LazyListScope, Unit> {

    /**
     * with(lazyListScope) makes stickyHeader, item and items callable directly. The function only
     * registers list entries; it does not compose anything itself.
     */
    override fun invoke(
        lazyListScope: LazyListScope
    ) = with(lazyListScope) {
        // Groups appear in the map's iteration order. Because the keys are Booleans, there are at
        // most two groups, and each one gets its own pinned header.
        sortedGroupSongs.forEach { (isSelected, songs) ->
            stickyHeader {
                // A sticky header stays pinned at the top while its group's items scroll beneath
                // it, until the next group's header replaces it.
                Row(
                    modifier = if (isSelected) {
                        // A click sends OnToggleSelectedSongVisibility, and the receiver of events
                        // decides whether the selected list opens or closes. This is the only
                        // click handling on the header.
                        Modifier
                            .clickable { events(CreateCollectionsEvents.OnToggleSelectedSongVisibility) }
                            .background(
                                MaterialTheme.colorScheme.background
                            )
                            .padding(start = 12.dp, top = 0.dp, end = 12.dp, bottom = 0.dp)
                    } else {
                        // The unselected header fills the width and has 12dp padding on all sides.
                        Modifier
                            .fillMaxWidth()
                            .background(
                                MaterialTheme.colorScheme.background
                            )
                            .padding(12.dp)
                    },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // --- Group title, plus the number of selected songs for the selected group
                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The title text is the only visible difference between the two headers
                        // apart from the badge and arrow.
                        Text(
                            text = if (isSelected) "Selected Songs" else "Songs",
                            color = MaterialTheme.colorScheme.outline
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        // --- Number inside a circle (only for the selected group) ---
                        if (isSelected) {
                            // The fixed 52dp box keeps the header from changing height while the
                            // badge padding animates.
                            Box(modifier = Modifier.size(52.dp), contentAlignment = Alignment.Center) {
                                // The count comes from currentSize, not from songs.size, so the
                                // badge shows whatever number the caller passes in.
                                Text(
                                    text = currentSize.toString(),
                                    modifier = Modifier
                                        .clip(CircleShape)
                                        .background(MaterialTheme.colorScheme.primary)
                                        .padding(
                                            horizontal = horizontalPaddingSize.value,
                                            vertical = verticalPaddingSize.value
                                        ),
                                    color = MaterialTheme.colorScheme.onPrimary
                                )
                            }
                        }
                    }
                    // The weighted spacer pushes the arrow to the end of the row.
                    Spacer(modifier = Modifier.weight(1f))
                    // --- Arrow (expand/collapse) visible only in selected mode ---
                    if (isSelected) {
                        // The arrow points up while the selected songs are visible and down while
                        // they are hidden.
                        Icon(
                            painter = painterResource(
                                if (isSelectedSongsVisible) R.drawable.baseline_expand_less_24 else R.drawable.baseline_expand_more_24
                            ),
                            contentDescription = "",
                            tint = MaterialTheme.colorScheme.outline
                        )
                    }
                }            }

            // --- SELECTED GROUP ---
            if (isSelected) {
                // The whole selected group becomes one lazy item. SelectedSongsItem receives the
                // visibility flag and the full song list and decides how to draw them.
                item {
                    SelectedSongsItem(isSelectedSongsVisible, songs, events, collectionState, viewSong)
                }
                // This return@forEach ends only the current group. It skips the error, empty and
                // list branches below and moves on to the next map entry.
                return@forEach
            }

            // --- ERROR & EMPTY STATE ---
            if (songListError.isNotEmpty()) {
                // The error message applies only to the unselected group and takes priority. If
                // both songListError and noSongMessage are non-empty, only the error item is
                // shown.
                item {
                    SongListErrorItem(msg = songListError, events = events)
                }
                return@forEach
            }
            // The empty-state message is shown only when there is no error. It replaces the song
            // rows even if the songs list is not empty.
            if (noSongMessage.isNotEmpty()) {
                item {
                    // The stored modifier is used only for this empty-state item.
                    NoSongMessageItem(modifier = modifier, noSongMessage = noSongMessage)
                }
                // Returning here keeps the per-song items from being added after the message.
                return@forEach
            }

            // --- SONG LIST ---
            items(songs) { song -> SongListItem(song, events, collectionState, viewSong) }
        }
    }
}
