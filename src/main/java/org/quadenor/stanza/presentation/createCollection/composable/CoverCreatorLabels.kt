/*
 * Small composables for fixed UI pieces: the text labels Grid and Spectrum, search and clear icons
 * tinted with the theme's onSurfaceVariant color, a one-line search placeholder, and zero window
 * insets.
 */
package org.quadenor.stanza.presentation.createCollection.composable

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import org.quadenor.stanza.R

/**
 * Zero on all four sides, so a component given these insets adds no padding for system bars.
 */
@Composable
fun coverCreatorInsets(): WindowInsets = WindowInsets(0, 0, 0, 0)

@Composable
fun GridLabel() {
    Text("Grid")
}

@Composable
fun SpectrumLabel() {
    Text("Spectrum")
}

@Composable
fun SearchIcon() {
    Icon(
        painter = painterResource(R.drawable.baseline_search_24),
        contentDescription = "Search",
        tint = MaterialTheme.colorScheme.onSurfaceVariant
    )
}

@Composable
fun ClearIcon() {
    Icon(
        painter = painterResource(R.drawable.baseline_close_24),
        contentDescription = "Clear",
        tint = MaterialTheme.colorScheme.onSurfaceVariant
    )
}

@Composable
fun SearchPlaceholder() {
    Text("Search...", maxLines = 1)
}
