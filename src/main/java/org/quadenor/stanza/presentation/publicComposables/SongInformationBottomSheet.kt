/*
 * Holds two composables: a modal sheet for a song that can't be opened, and FoundIn, which lists a
 * song's books with their song numbers. The sheet reads everything it shows from the SongModel and
 * sends actions out through optional callbacks, so a caller turns the Subscribe and Report buttons
 * on just by passing them. It keeps no state of its own, and neither button closes it.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package org.quadenor.stanza.presentation.publicComposables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.quadenor.stanza.domain.models.SongModel
import org.quadenor.stanza.domain.models.SongbookModel
import org.quadenor.stanza.presentation.songList.SongListEvents
import org.quadenor.stanza.presentation.ui.theme.RobotoSlab

/**
 * Tells about a song whose sheet music can't be opened: its title, authors and the books it is in, with
 * a way to subscribe (when the caller gives one and the song isn't bought) and to report an issue (when
 * the caller takes song list events). Callers name the same things in several ways (showSheet/show,
 * isLoved/songPurchased, onDismiss/onSongInfoClosed); each later name defaults to the earlier one.
 */
@Composable
fun SongInformationBottomSheet(
    song: SongModel?,
    showSheet: Boolean = false,
    show: Boolean = showSheet,
    isLoved: Boolean = false,
    songPurchased: Boolean = isLoved,
    onDismiss: () -> Unit = {},
    onSongInfoClosed: () -> Unit = onDismiss,
    onEvent: ((SongListEvents) -> Unit)? = null,
    subscribe: (() -> Unit)? = null,
) {
    // A null song draws nothing even when show is true, so the sheet appears only once the flag is
    // set and a song is given.
    if (!show || song == null) return
    ModalBottomSheet(
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        onDismissRequest = onSongInfoClosed,
        contentWindowInsets = { WindowInsets(0, 0, 0, 0) }
    ) {
        // The column scrolls, so a song listed in many books can grow taller than the screen and
        // still be read.
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.Start
        ) {
            Text(text = song.title, fontSize = 20.sp, fontWeight = FontWeight.Bold, fontFamily = RobotoSlab,
                color = MaterialTheme.colorScheme.onSurface)
            // Each author reads as first name, a space, then last name, and authors are joined by
            // a comma and a space: two authors give "First Last, First Last". An empty author list
            // gives an empty line.
            Text(text = song.authorModels.joinToString(", ") { "${it.firstName} ${it.lastName}" },
                fontSize = 14.sp, color = MaterialTheme.colorScheme.outline)
            Text(modifier = Modifier.padding(vertical = 16.dp), text = "The sheet music of this song is not available yet.",
                color = MaterialTheme.colorScheme.onSurface)
            FoundIn(Modifier, song.songBookList)
            Spacer(Modifier.height(24.dp))
            // Subscribe appears only when a subscribe callback is given and the song isn't bought;
            // songPurchased falls back to isLoved.
            if (subscribe != null && !songPurchased) {
                PrimaryFilledButton(text = "Subscribe", onClick = subscribe)
                Spacer(Modifier.height(16.dp))
            }
            if (onEvent != null) {
                // Report an issue only sends OnShowSomethingWrongDialog(true) to onEvent; the
                // sheet stays open unless the caller's handling closes it.
                OutLineButton(modifier = Modifier.fillMaxWidth(), onClick = {
                    onEvent(SongListEvents.OnShowSomethingWrongDialog(true))
                }, buttonText = "Report an issue")
            }
            Spacer(Modifier.height(32.dp))
        }
    }
}

/**
 * The given modifier is reused for the column, the heading, each row and both texts in a row, so
 * anything in it applies at each of those levels.
 */
@Composable
fun FoundIn(modifier: Modifier, songbooks: List<SongbookModel>?) {
    // Nothing is drawn for a null or empty list.
    if (songbooks.isNullOrEmpty()) return

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Text(
            modifier = modifier.padding(top = 12.dp),
            text = "FOUND IN",
            fontWeight = FontWeight.Bold,
            fontSize = 14.sp,
            color = MaterialTheme.colorScheme.outline
        )

        // Each book gets one row, in list order, with a divider after it, so the last book also
        // has a line under it.
        songbooks.forEach {
            Row(
                modifier = modifier.padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                Text(
                    modifier = modifier.padding(vertical = 8.dp),
                    text = it.bookTitle,
                    fontWeight = FontWeight.Bold,
                    fontSize = 14.sp,
                    color = MaterialTheme.colorScheme.onSurface
                )

                // The weighted spacer takes the free width, pushing the song number to the right
                // edge.
                Spacer(modifier = Modifier.weight(1f))

                // bookSongNumber is shown through toString() exactly as it is.
                Text(
                    modifier = modifier.padding(vertical = 8.dp),
                    text = it.bookSongNumber.toString(),
                    fontSize = 14.sp,
                    color = MaterialTheme.colorScheme.onSurface
                )
            }
            HorizontalDivider()
        }
    }
}
