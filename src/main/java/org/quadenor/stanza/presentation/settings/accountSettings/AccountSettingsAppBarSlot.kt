/*
 * Returns a slot lambda that draws a centered top app bar titled "Account" with a back arrow wired
 * to the caller's handler. The file-level opt-in is needed because CenterAlignedTopAppBar is
 * experimental in Material3.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package org.quadenor.stanza.presentation.settings.accountSettings

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun AccountSettingsAppBarSlot(
    onBackClicked: () -> Unit
): @Composable () -> Unit = {
    CenterAlignedTopAppBar(
        title = { Text("Account") },
        navigationIcon = { IconButton(
            onClick = onBackClicked
        ) {
            // AutoMirrored flips the arrow for right-to-left layouts.
            Icon(
                imageVector = Icons.AutoMirrored.Default.ArrowBack,
                contentDescription = "back"
            )
        } }
    )
}
