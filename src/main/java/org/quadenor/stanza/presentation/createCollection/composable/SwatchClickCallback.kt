/*
 * Handles a palette swatch tap as a plain function object: it copies the swatch's HSV into the
 * picker's shared state, marks the swatch selected and reports it.
 */
package org.quadenor.stanza.presentation.createCollection.composable

import android.graphics.Color as AndroidColor
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

class SwatchClickCallback(
    val color: Color,
    val hsv: MutableState<Triple<Float, Float, Float>>,
    val selectedColor: MutableState<Color?>,
    val onColorSelected: (Color) -> Unit
): Function0<Unit> {
    override fun invoke() {
        val hsvValues = FloatArray(3)
        // colorToHSV gives hue in [0, 360) and saturation and value in [0, 1]; opaque red gives
        // (0, 1, 1).
        AndroidColor.colorToHSV(color.toArgb(), hsvValues)
        // The hue now drives the Custom page's spectrum and hue bar.
        hsv.value = Triple(hsvValues[0], hsvValues[1], hsvValues[2])
        // This drives the selection ring in the palette grid.
        selectedColor.value = color
        onColorSelected(color)
    }
}
