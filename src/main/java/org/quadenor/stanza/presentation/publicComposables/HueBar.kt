package org.quadenor.stanza.presentation.publicComposables

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composable
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp

/** A bar of every hue from 0 to 360 degrees; a tap or drag reports the hue under the finger. */
@Composable
fun HueBar(setColor: (Float) -> Unit, hue: Float) {
    val hues = (0..360 step 30).map { Color.hsv(it.toFloat(), 1f, 1f) }
    fun report(x: Float, width: Int) = setColor((x / width).coerceIn(0f, 1f) * 360f)
    Canvas(
        modifier = Modifier
            .fillMaxWidth()
            .height(32.dp)
            .clip(RoundedCornerShape(16.dp))
            .pointerInput(Unit) { detectTapGestures { report(it.x, size.width) } }
            .pointerInput(Unit) { detectDragGestures { change, _ -> report(change.position.x, size.width) } }
    ) {
        drawRect(Brush.horizontalGradient(hues))
        drawCircle(Color.White, radius = size.height / 2 - 2.dp.toPx(), center = Offset(hue / 360f * size.width, size.height / 2), style = Stroke(3.dp.toPx()))
    }
}
