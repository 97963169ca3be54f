/*
 * Draws a magnifier icon labelled "Search" for screen readers, with the same onSurfaceVariant tint
 * as ClearIcon.
 */
package org.quadenor.stanza.presentation.addSongsCollection.composables

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import org.quadenor.stanza.R

@Composable
fun SearchIcon() {
    // It only draws the icon and has no click handler, so the caller decides whether it responds
    // to input.
    Icon(
        painter = painterResource(R.drawable.baseline_search_24),
        contentDescription = "Search",
        tint = MaterialTheme.colorScheme.onSurfaceVariant,
    )
}
