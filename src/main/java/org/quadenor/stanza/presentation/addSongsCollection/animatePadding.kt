package org.quadenor.stanza.presentation.addSongsCollection

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

// initially add some padding, then reduce once the layout expands / contracts
suspend fun animatePadding(
    currentSize: Int,
    previousSize: MutableIntState,
    horizontalPadding: MutableState<Dp>,
    verticalPadding: MutableState<Dp>
) {
    // Equal sizes leave the padding untouched. Both branches settle on 12dp horizontal and 4dp
    // vertical after 150 ms.
    if (currentSize > previousSize.intValue) {
        // layout is expanding, temporarily increase the padding
        horizontalPadding.value = 16.dp
        verticalPadding.value = 8.dp
        // reduce once layout completes
        delay(150L)
        horizontalPadding.value = 12.dp
        verticalPadding.value = 4.dp
    } else if (currentSize < previousSize.intValue) {
        // layout is contracting, temporarily decrease the padding
        horizontalPadding.value = 8.dp
        verticalPadding.value = 0.dp
        // increase once layout completes
        delay(150L)
        horizontalPadding.value = 12.dp
        verticalPadding.value = 4.dp
    }
    // This is stored only after the delay, so a call cancelled mid-delay leaves the old size
    // recorded for the next comparison.
    previousSize.intValue = currentSize
}
