/*
 * Draws a close icon labelled "Clear" for screen readers, with the same onSurfaceVariant tint as
 * SearchIcon.
 */
package org.quadenor.stanza.presentation.addSongsCollection.composables

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import org.quadenor.stanza.R

@Composable
fun ClearIcon() {
    // The icon has no click handler of its own, so the caller must wrap it to make it clickable.
    Icon(
        painter = painterResource(R.drawable.baseline_close_24),
        contentDescription = "Clear",
        tint = MaterialTheme.colorScheme.onSurfaceVariant,
    )
}
