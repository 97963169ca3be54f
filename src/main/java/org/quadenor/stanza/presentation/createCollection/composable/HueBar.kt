/*
 * Draws a strip of hues and maps taps and horizontal drags to a hue from the x position. The ring
 * comes back in through currentHue, so it moves only when the caller updates that value.
 */
package org.quadenor.stanza.presentation.createCollection.composable

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp

/** A bar of all hues, left (0°) to right (360°), with a ring at currentHue; a tap or drag picks a hue. */
@Composable
fun HueBar(onHueChange: (Float) -> Unit, currentHue: Float) {
    // This makes thirteen stops, 0 to 360 in steps of 30; the first and last are both red, so the
    // strip ends on the colour it starts with.
    val hues = (0..360 step 30).map { Color.hsv(it.toFloat(), 1f, 1f) }
    // The result is clamped, so a drag past either edge gives 0 or 360; x 150 on width 300 gives
    // 180.
    fun hueAt(x: Float, width: Int) = (x / width).coerceIn(0f, 1f) * 360f
    Canvas(
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp)
            .pointerInput(Unit) { detectTapGestures { onHueChange(hueAt(it.x, size.width)) } }
            .pointerInput(Unit) { detectHorizontalDragGestures { change, _ -> onHueChange(hueAt(change.position.x, size.width)) } }
    ) {
        drawRoundRect(Brush.horizontalGradient(hues), cornerRadius = CornerRadius(12.dp.toPx()))
        // This is the inverse of hueAt: hue 180 on width 300 puts the ring at x 150.
        val center = Offset(size.width * currentHue / 360f, size.height / 2)
        // The 4 dp stroke straddles the radius, so its outer edge lands at half the height and the
        // ring touches the top and bottom.
        drawCircle(Color.White, radius = size.height / 2 - 2.dp.toPx(), center = center, style = Stroke(4.dp.toPx()))
    }
}
