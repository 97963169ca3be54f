/*
 * Turns an interaction source into a plain position callback by launching a collector in the
 * receiving scope.
 */
package sh.calvin.reorderable

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Hands the position of every press that interactionSource emits to onPress. */
fun CoroutineScope.collectForPress(interactionSource: MutableInteractionSource, onPress: (Offset) -> Unit) {
    // launch returns at once. Collection lasts until the scope is cancelled, and Release or Cancel
    // interactions are ignored.
    launch {
        interactionSource.interactions.collect { interaction ->
            if (interaction is PressInteraction.Press) onPress(interaction.pressPosition)
        }
    }
}
