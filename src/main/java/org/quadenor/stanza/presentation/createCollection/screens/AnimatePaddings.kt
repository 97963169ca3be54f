/*
 * Pulses the count badge's padding when the count changes. When the count rises, the padding goes
 * to 16dp by 8dp for 150ms; when it falls, to 8dp by 0dp; in both cases it then settles at 12dp by
 * 4dp. An equal count leaves the padding unchanged. Because the function suspends, it must be
 * called from a coroutine. If it is cancelled during the delay, the pulse padding stays as it is
 * and previousSize is not updated.
 */
package org.quadenor.stanza.presentation.createCollection.screens

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

suspend fun animatePaddings(
    currentSize: Int,
    previousSize: MutableIntState,
    horizontalPadding: MutableState<Dp>,
    verticalPadding: MutableState<Dp>
) {
    if (currentSize > previousSize.intValue) {
        // Step 1: Expand
        horizontalPadding.value = 16.dp
        verticalPadding.value = 8.dp
        kotlinx.coroutines.delay(150)
        horizontalPadding.value = 12.dp
        verticalPadding.value = 4.dp
    } else if (currentSize < previousSize.intValue) {
        // Step 1: Shrink
        horizontalPadding.value = 8.dp
        verticalPadding.value = 0.dp
        kotlinx.coroutines.delay(150)
        horizontalPadding.value = 12.dp
        verticalPadding.value = 4.dp
    }
    // Saving the new count means the next call compares against this one. For example, going from
    // 3 to 4 expands the badge, and calling again with 4 does nothing.
    previousSize.intValue = currentSize
}
