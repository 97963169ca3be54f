/*
 * Builds the overflow menu in the song image top bar. An icon button opens a dropdown, and the
 * caller owns the showMenu state that controls whether it is shown. Each menu item either sends an
 * event through onEvent or calls the arrangement callback, then closes the menu. The items act on
 * the current song from the SongImageState the menu was last composed with.
 */
package org.quadenor.stanza.presentation.songImage

import android.content.Context

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupProperties

/**
 * Because the caller owns showMenu, it can close the menu from outside as well. Here, the icon
 * click sets it true, and the dismiss request and each item click set it false.
 */
@Composable
fun RowScope.SongImageTopBarActions(
    showMenu: MutableState<Boolean>,
    onEvent: (SongImageEvents) -> Unit,
    state: SongImageState,
    openSongArrangementList: () -> Unit,
    context: Context,
) {
    Box(contentAlignment = Alignment.TopStart) {
        IconButton(onClick = { showMenu.value = true }) {
            SongImageMenuIcon()
        }
        // With a zero offset, the menu is anchored at the box's top-start corner. The focusable
        // popup takes input focus, so outside taps and back presses end up in onDismissRequest.
        DropdownMenu(
            expanded = showMenu.value,
            onDismissRequest = { showMenu.value = false },
            offset = DpOffset(0.dp, 0.dp),
            properties = PopupProperties(focusable = true),
        ) {
            SongImageDropdownMenuContent(
                showMenu = showMenu,
                onEvent = onEvent,
                state = state,
                openSongArrangementList = openSongArrangementList,
                context = context,
            )
        }
    }
}

/**
 * Each item dispatches its action first and then closes the menu, so the event is sent before
 * showMenu becomes false.
 */
@Composable
private fun ColumnScope.SongImageDropdownMenuContent(
    showMenu: MutableState<Boolean>,
    onEvent: (SongImageEvents) -> Unit,
    state: SongImageState,
    openSongArrangementList: () -> Unit,
    context: Context,
) {
    // The current song may be null, and it is passed as it is to the delete event together with
    // the context.
    DropdownMenuItem(
        text = { DeleteFileMenuItemText() },
        onClick = {
            onEvent(
                SongImageEvents.OnDeleteFile(
                    state.currentSong,
                    context
                )
            )
            showMenu.value = false
        },
        leadingIcon = { DeleteFileMenuItemIcon() },
    )
    // This sends the same event that the sheet effect sends again whenever the add-to-collection
    // sheet is open.
    DropdownMenuItem(
        text = { AddToCollectionMenuItemText() },
        onClick = {
            onEvent(SongImageEvents.OnLoadCollections)
            showMenu.value = false
        },
        leadingIcon = { AddToCollectionMenuItemIcon() },
    )
    // The arrangement entry is only offered when the song has arrangements.
    state.currentSong?.arrangements?.let { arrangements ->
        if (arrangements.isNotEmpty()) {
            // A null song, a null arrangement list and an empty list all hide this item.
            DropdownMenuItem(
                text = { AddArrangementMenuItemText() },
                onClick = {
                    openSongArrangementList()
                    showMenu.value = false
                },
                leadingIcon = { AddArrangementMenuItemIcon() },
            )
        }
    }
}
