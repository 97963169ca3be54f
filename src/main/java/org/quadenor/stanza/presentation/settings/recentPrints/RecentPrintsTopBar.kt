/*
 * Draws a centred top app bar titled "Recently Printed", with a back arrow whose press calls
 * onBackClicked.
 */
package org.quadenor.stanza.presentation.settings.recentPrints

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * CenterAlignedTopAppBar is marked with ExperimentalMaterial3Api, so this opt-in is needed to use
 * it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RecentPrintsTopBar(
    onBackClicked: () -> Unit
) {
    CenterAlignedTopAppBar(
        title = {
            Text(text = "Recently Printed")
        },
        navigationIcon = {
            IconButton(
                onClick = { onBackClicked() },
            ) {
                // The auto-mirrored arrow flips in right-to-left layouts. Screen readers announce
                // "Back" for the button.
                Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
            }
        }
    )
}
