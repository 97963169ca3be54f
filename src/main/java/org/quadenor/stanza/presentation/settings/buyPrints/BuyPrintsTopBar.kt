/*
 * Builds the top bar for the buy-prints screen with an empty centred title and a back arrow that
 * calls the caller's onBackClicked.
 */
package org.quadenor.stanza.presentation.settings.buyPrints

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

/**
 * The opt-in is needed because CenterAlignedTopAppBar is marked experimental in Material3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BuyPrintsTopBar(onBackClicked: () -> Unit) {
    CenterAlignedTopAppBar(
        title = {},
        navigationIcon = {
            BuyPrintsBackButton(onBackClicked)
        },
    )
}

@Composable
fun BuyPrintsBackButton(
    onBackClicked: () -> Unit
) {
    IconButton(onClick = { onBackClicked() }) {
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = "Back"
        )
    }
}
