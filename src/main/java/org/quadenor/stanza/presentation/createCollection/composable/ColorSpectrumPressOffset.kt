/*
 * Maps saturation and value from 0 to 1 onto a handle position in pixels and stores it. It does
 * nothing until the canvas has a size.
 */
package org.quadenor.stanza.presentation.createCollection.composable

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size

fun updatePressOffset(
	canvasSize:  State<Size>,
	sat:         Float,
	value:       Float,
	pressOffset: MutableState<Offset>
) =
	if (canvasSize.value.width > 0 && canvasSize.value.height > 0) {

		val sat = sat * canvasSize.value.width
		// Value is inverted because it is highest at the top. On a 200×100 canvas, sat 0.25 and
		// value 0.8 give (50, 20), and any overflow is clamped to the canvas edges.
		val value = (1 - value) * canvasSize.value.height
		val pressOff = Offset(
			sat.coerceIn(0f, canvasSize.value.width),
			value.coerceIn(0f, canvasSize.value.height)
		)
		pressOffset.value = pressOff
	} else {}
