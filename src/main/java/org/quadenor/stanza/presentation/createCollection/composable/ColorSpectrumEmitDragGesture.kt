/*
 * Turns each drag movement into a press interaction. Every onDrag callback starts a coroutine in
 * the given scope that emits a Press at the pointer's current position.
 */
package org.quadenor.stanza.presentation.createCollection.composable

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.input.pointer.PointerInputScope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun PointerInputScope.emitDragGesture(
	scope:             CoroutineScope,
	interactionSource: MutableInteractionSource,
) {
	detectDragGestures(
		onDrag       = { interactionInput, _ ->
			scope.launch { emitPress(interactionSource, interactionInput) }
		}
	)
}
