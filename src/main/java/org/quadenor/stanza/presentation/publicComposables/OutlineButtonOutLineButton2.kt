/*
 * Holds shared composable lambdas used as slot content: button labels that run in a RowScope, a
 * spacer as tall as the status bar, and a fixed gap for lazy list items. None of them holds state,
 * so one instance can be passed to any slot with the matching receiver type.
 */
package org.quadenor.stanza.presentation.publicComposables

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsIgnoringVisibility
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Centers the label in a Box so the 8 dp padded text stays in the middle of the button row.
 */
val OutlineButtonOutLineButton2: @Composable RowScope.() -> Unit = {
    Box(contentAlignment = Alignment.Center) {
        Text(text = "Create a new collection", modifier = Modifier.padding(8.dp), color = MaterialTheme.colorScheme.primary)
    }
}

/**
 * onPrimary suits a filled primary button, while RetryButtonPrimaryLabel below has the same text
 * in primary for unfilled ones.
 */
val RetryButtonOnPrimaryLabel: @Composable RowScope.() -> Unit = {
    Text(text = "Retry", modifier = Modifier.padding(8.dp), color = MaterialTheme.colorScheme.onPrimary)
}

// Reserves the height of the status bar, even while it is hidden.
@OptIn(ExperimentalLayoutApi::class)
val StatusBarSpacer: @Composable AnimatedVisibilityScope.() -> Unit = {
    Spacer(Modifier.height(WindowInsets.statusBarsIgnoringVisibility.asPaddingValues().calculateTopPadding()))
}

val ItemSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(4.dp))
}

val RetryButtonPrimaryLabel: @Composable RowScope.() -> Unit = {
    Text(text = "Retry", modifier = Modifier.padding(8.dp), color = MaterialTheme.colorScheme.primary)
}
