/*
 * Replacement for dev.shreyaspatil:capturable, which is not served here: the modifier that marks
 * the composable the cover creator captures. It draws its content as usual and, while a capture
 * is asked for, draws the content once more into the capture's bitmap.
 */
package dev.shreyaspatil.capturable

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.ImageBitmap
import dev.shreyaspatil.capturable.controller.CaptureController
import kotlin.math.roundToInt

fun Modifier.capturable(controller: CaptureController): Modifier = drawWithContent {
    drawContent()
    val request = controller.pending ?: return@drawWithContent
    controller.pending = null
    val bitmap = ImageBitmap(size.width.roundToInt(), size.height.roundToInt())
    val screenCanvas = drawContext.canvas
    drawContext.canvas = Canvas(bitmap)
    try {
        drawContent()
    } finally {
        drawContext.canvas = screenCanvas
    }
    request.complete(bitmap)
}
