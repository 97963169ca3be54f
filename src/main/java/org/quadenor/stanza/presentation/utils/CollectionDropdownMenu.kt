/*
 * Builds the entries of song list menus from DropdownClass values and renders them in a Material
 * DropdownMenu. Every click sends the entry's event, if it has one, through onEvent and then
 * closes the menu. CollectionDropdownMenu assembles the three entries for a collection, and
 * BookDropdownMenuItems draws any list of entries with dividers between them.
 */
package org.quadenor.stanza.presentation.utils

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import org.quadenor.stanza.R
import org.quadenor.stanza.presentation.songList.SongListEvents
import org.quadenor.stanza.presentation.songList.util.DropdownClass

/** The menu of a collection the user doesn't own: share, favourite all songs (not while busy), sort. */
@Composable
fun CollectionDropdownMenu(
    allFavorite: Boolean,
    expanded: Boolean,
    onEvent: (SongListEvents) -> Unit,
    onDismissRequest: () -> Unit,
    isBusy: Boolean
) {
    // Only the middle entry varies. allFavorite picks either the unfavourite label with a filled
    // heart or the favourite label with an outlined heart. Both send SaveAllSongs, and both are
    // disabled while isBusy is true; for example, allFavorite = true with isBusy = false gives an
    // enabled "Unfavorite all songs".
    val dropdownClasses = listOf(
        DropdownClass("Share collection", R.drawable.baseline_share_24, SongListEvents.ShareCollection, true),
        if (allFavorite) DropdownClass("Unfavorite all songs", R.drawable.baseline_favorite_24, SongListEvents.SaveAllSongs, !isBusy)
        else DropdownClass("Favorite all songs", R.drawable.baseline_favorite_border_24, SongListEvents.SaveAllSongs, !isBusy),
        DropdownClass("Sort", R.drawable.baseline_sort_24, SongListEvents.OpenSort, true)
    )
    DropdownMenu(expanded = expanded, onDismissRequest = onDismissRequest) {
        BookDropdownMenuItems(dropdownClasses, onEvent, onDismissRequest)
    }
}

/** The entries of a song list menu, each sending its event and closing the menu, with dividers between. */
@Composable
fun BookDropdownMenuItems(
    dropdownClasses: List<DropdownClass>,
    onEvent: (SongListEvents) -> Unit,
    onDismissRequest: () -> Unit
) {
    dropdownClasses.forEach {
        // When an entry's onClick is null, no event is sent, but the menu still closes on tap.
        DropdownMenuItem(
            text = { Text(text = it.text) },
            leadingIcon = {
                Icon(painter = painterResource(id = it.icon), contentDescription = it.text, tint = MaterialTheme.colorScheme.onSurface)
            },
            onClick = {
                it.onClick?.let(onEvent)
                onDismissRequest()
            },
            enabled = it.enabled,
            contentPadding = PaddingValues(horizontal = 16.dp)
        )
        // Each entry is compared with the last one by equality, so n entries normally get n - 1
        // dividers, with none after the final item.
        if (it != dropdownClasses.last()) {
            HorizontalDivider(Modifier, DividerDefaults.Thickness, color = MaterialTheme.colorScheme.outline)
        }
    }
}
