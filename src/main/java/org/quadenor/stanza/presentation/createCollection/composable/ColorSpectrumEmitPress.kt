/*
 * Emits a Press at the pointer change's position into the interaction source, suspending until
 * every collector of that source has received it.
 */
package org.quadenor.stanza.presentation.createCollection.composable

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.input.pointer.PointerInputChange

suspend fun emitPress(
	interactionSource: MutableInteractionSource,
	interactionInput:  PointerInputChange
) {
	interactionSource.emit(
		PressInteraction.Press(interactionInput.position))
}
