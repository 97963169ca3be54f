/*
 * Draws the Discover top bar with the shared centered TITLE and the given container color,
 * followed by a 16 dp spacer.
 */
package org.quadenor.stanza.presentation.discover

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The opt-in is required because the Material3 API marks CenterAlignedTopAppBar as experimental.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DiscoverUiTopBarContent(
    topAppBarElementColor: Color,
) {
    // An unspecified color falls back to the default container color
    CenterAlignedTopAppBar(
        title = TITLE,
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
            containerColor = topAppBarElementColor
        )
    )
    // Both children go into the caller's layout, so the spacer sits below the bar only when the
    // parent stacks vertically.
    Spacer(modifier = Modifier.height(16.dp))
}
