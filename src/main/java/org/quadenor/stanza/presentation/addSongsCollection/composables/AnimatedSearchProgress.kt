/*
 * Draws a full-width linear progress bar that shows no progress value, so it animates continuously
 * instead of showing a fraction.
 */
package org.quadenor.stanza.presentation.addSongsCollection.composables

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The AnimatedVisibilityScope receiver means it can only be called inside an AnimatedVisibility
 * content block.
 */
@Composable
fun AnimatedVisibilityScope.AnimatedSearchProgress() {
    LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
}
