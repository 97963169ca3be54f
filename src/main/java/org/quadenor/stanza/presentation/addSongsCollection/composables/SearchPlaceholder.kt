/*
 * Shows a "Search..." hint, and maxLines = 1 keeps it from wrapping in a narrow field.
 */
package org.quadenor.stanza.presentation.addSongsCollection.composables

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun SearchPlaceholder() {
    Text("Search...", maxLines = 1)
}
