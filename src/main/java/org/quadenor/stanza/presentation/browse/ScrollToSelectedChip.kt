/*
 * Animates the scroll with a spring so the selected chip's computed start lines up with the
 * current scroll start.
 */
package org.quadenor.stanza.presentation.browse

import androidx.compose.animation.core.SpringSpec
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.animateScrollBy

internal suspend fun scrollToSelectedChip(
    scrollState: ScrollState,
    selectedChipIndex: Int
) {
    val chipWidth = 200

    // Example: index 3 gives 600; at scroll value 250 it scrolls by 350, and a negative delta
    // scrolls back.
    val chipPosition = selectedChipIndex * chipWidth
    val scrollTo = chipPosition - scrollState.value
    scrollState.animateScrollBy(
        value = scrollTo.toFloat(),
        animationSpec = SpringSpec()
    )
}
