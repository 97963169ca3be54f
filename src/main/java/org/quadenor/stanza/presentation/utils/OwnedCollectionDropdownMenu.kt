/*
 * Builds the overflow menu for a collection the user owns. Each entry is a DropdownClass holding a
 * label, an icon, a SongListEvents value and an enabled flag. The list is rebuilt on each
 * recomposition, so the favourite label and icon follow the current favorites argument. Choosing
 * an entry passes its event to onClick and then closes the menu through onDismissRequest. Whether
 * the menu is open depends only on the show flag the caller owns.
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
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.dp
import org.quadenor.stanza.R
import org.quadenor.stanza.presentation.songList.SongListEvents
import org.quadenor.stanza.presentation.songList.util.DropdownClass

@Composable
fun OwnedCollectionDropdownMenu(
    favorites: Boolean,
    show: Boolean,
    onClick: (SongListEvents) -> Unit,
    onDismissRequest: () -> Unit,
    collectionIsEmpty: Boolean
) {
    // The final order is Share, the favourite-all toggle, Add songs, Edit collection, Collection
    // settings and Sort, and the dividers follow that order.
    val list = mutableListOf<DropdownClass>(
        DropdownClass("Share collection", R.drawable.baseline_share_24, SongListEvents.ShareCollection, true),
    )

    // A filled heart when favorites is true, an outlined heart otherwise.
    fun getFavoriteIcon(): Int {
        return if (favorites) {
            R.drawable.baseline_favorite_24
        } else {
            R.drawable.baseline_favorite_border_24
        }
    }

    // Whichever label is chosen, the entry sends the same SaveAllSongs event.
    fun getFavoriteText(): String {
        return if (favorites) {
            "Unfavorite all songs"
        } else {
            "Favorite all songs"
        }
    }

    // "Favorite all" is disabled for an empty collection. Its text and icon follow the favourites
    // flag.
    list.add(DropdownClass(getFavoriteText(), getFavoriteIcon(), SongListEvents.SaveAllSongs, !collectionIsEmpty))
    list.addAll(
        listOf(DropdownClass("Add songs", R.drawable.baseline_add_circle_24, SongListEvents.AddSongs, true),
            DropdownClass("Edit collection", R.drawable.baseline_edit_24, SongListEvents.EditCollection, true),
            DropdownClass("Collection settings", R.drawable.baseline_settings_24, SongListEvents.CollectionSettings, true),
            DropdownClass("Sort", R.drawable.baseline_sort_24, SongListEvents.OpenSort, true),
        ))
    DropdownMenu(expanded = show, onDismissRequest = {
        onDismissRequest()
    }) {
        // Each entry's leading icon uses its label as the accessibility description. The trailing
        // icon depends on the label: a label containing "download" in any case gets a check icon,
        // and any other label gets the open-in-new icon. None of the six labels here contain that
        // word.
        list.forEach {
            // Dismissal runs after the event, even when the entry has no event, so a click on an
            // enabled item always closes the menu.
            DropdownMenuItem(text = { Text(text = it.text) },
                leadingIcon = {
                    Icon(
                        painter = painterResource(id = it.icon),
                        contentDescription = it.text,
                        tint = MaterialTheme.colorScheme.onSurface
                    )
                },
                trailingIcon = {
                    if (!it.text.contains("download", ignoreCase = true)) {
                        Icon(
                            painter = painterResource(id = R.drawable.outline_open_in_new_24),
                            contentDescription = "more actions",
                            tint = MaterialTheme.colorScheme.primary
                        )
                    } else {
                        Icon(
                            painter = painterResource(id = R.drawable.baseline_check_circle_24),
                            contentDescription = "song collection",
                            tint = MaterialTheme.colorScheme.secondary
                        )
                    }
                },
                onClick = {
                    it.onClick?.let { it1 -> onClick(it1) }
                    onDismissRequest()
                }, enabled = it.enabled, contentPadding = PaddingValues(horizontal = 16.dp)
            )
            // No divider after the final entry.
            if (it != list.last()) {
                HorizontalDivider(Modifier, DividerDefaults.Thickness, color = MaterialTheme.colorScheme.outline)
            }
        }
    }
}
