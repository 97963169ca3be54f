/*
 * Draws a saturation and value square for one hue, with a white round handle at the pressed point.
 * Each draw writes the canvas size into canvasSize so that other code, such as updatePressOffset,
 * can turn saturation and value into pixels. It paints a horizontal hue gradient multiplied by a
 * vertical white-to-black gradient into an offscreen bitmap. It then copies that bitmap onto the
 * Compose canvas and draws the handle at pressOffset.
 */
package org.quadenor.stanza.presentation.createCollection.composable

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ComposeShader
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.unit.dp

class ColorSpectrumCanvasDraw(
	private val canvasSize:     MutableState<Size>,
	private val hue:            Float,
	private val pressOffset:    MutableState<Offset>
) : (DrawScope) -> Unit {

	override fun invoke(drawScope: DrawScope) = with(drawScope) {
		val canvasCornerRadius = 12.dp.toPx()
		val drawSize = this.size

		// The pixel size is only known during drawing, so it is stored on every draw.
		canvasSize.value = this.size

		// A new bitmap is made on every draw, with the size cut to whole pixels; Android throws if
		// either side is zero.
		val canvasBitmap = Bitmap.createBitmap(
			this.size.width.    toInt(),
			this.size.height.   toInt(),
			Bitmap.Config.ARGB_8888
		)
		val canvas = Canvas(canvasBitmap)

		val rect = RectF(
			0f,
			0f,
			canvasBitmap.width.  toFloat(),
			canvasBitmap.height. toFloat())

		val hueColor = Color.HSVToColor(floatArrayOf(hue, 1f, 1f))
		val h = rect.top
		val w = rect.right
		// Runs left to right from white to the full hue, so x sets saturation.
		val hueSaturationValueLinearGradient: Shader = LinearGradient(
			rect.left,
			h,
			w,
			h,
			Color.WHITE,
			hueColor,
			Shader.TileMode.CLAMP
		)

		val h2 = rect.bottom
		// Runs top to bottom from white to black, so y sets value.
		val saturationValueLuminosityLinearGradient: Shader = LinearGradient(
			rect.left,
			rect.top,
			rect.left,
			h2,
			Color.WHITE,
			Color.BLACK,
			Shader.TileMode.CLAMP
		)

		val composePaint = Paint()

		// MULTIPLY multiplies the two gradients channel by channel. For example, a mid grey (0.5)
		// times pure red (1,0,0) gives (0.5,0,0), and the bottom row comes out black for any hue.
		val multipliedCompositeShader = ComposeShader(
			saturationValueLuminosityLinearGradient,
			hueSaturationValueLinearGradient,
			PorterDuff.Mode.MULTIPLY
		)

		composePaint.shader = multipliedCompositeShader

		canvas.drawRoundRect(
			rect,
			canvasCornerRadius,
			canvasCornerRadius,
			composePaint
		)

		// A null source rectangle draws the whole bitmap into the destination rectangle, rounded
		// out to whole pixels.
		drawContext.canvas.nativeCanvas.drawBitmap(
			canvasBitmap,
			null,
			Rect().apply { rect.roundOut(this) }, null
		)


		// Draw selection handle
		val strokeOuter = androidx.compose.ui.graphics.Color.White
		val strokeOuterRadius = 10.dp.toPx()
		val strokeInnerRadius = 2.dp.toPx()
		// The handle is a 10dp ring with a 2dp stroke around a 2dp dot, both centred on the
		// current press offset.
		drawCircle(
			color = strokeOuter,
			radius = strokeOuterRadius,
			center = pressOffset.value,
			style  = Stroke(strokeInnerRadius)
		)
		drawCircle(
			color = strokeOuter,
			radius = strokeInnerRadius,
			center = pressOffset.value
		)
	}
}
