/*
 * Lets the user pan and pinch-zoom a bitmap inside a square of cropSize, then captures that square
 * as PNG bytes. The offset and scale states are changed by gestures and read by the image's
 * graphics layer, so the bitmap itself is never altered; only how it is drawn moves. A background
 * color is picked from the image's average luminance, and a frame in the opposite color is drawn
 * on top. Apply captures the clipped Box through the capture controller, encodes it and passes the
 * bytes to onCrop; any failure shows a toast instead.
 */
package org.quadenor.stanza.presentation.signUp

import android.content.Context
import android.graphics.Bitmap
import android.util.TypedValue
import android.widget.Toast
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import dev.shreyaspatil.capturable.capturable
import dev.shreyaspatil.capturable.controller.rememberCaptureController
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.launch
import org.quadenor.stanza.presentation.publicComposables.PrimaryFilledButton

@Composable
fun MoveAndScaleView(
    cropSize: Dp,
    bitmap: ImageBitmap,
    onCrop: (ByteArray) -> Unit,
    context: Context
) {
    val offset = remember { mutableStateOf(Offset.Zero) }
    val scale = remember { mutableFloatStateOf(1f) }
    // Black behind bright images, white behind dark ones
    val dominantColor = remember {
        // Reads every pixel into one IntArray and averages 0.299 R + 0.587 G + 0.114 B, with each
        // channel from 0 to 255. An average below 128 gives black, and anything else gives white,
        // so an image of mid-grey 0x80 pixels (128 × 1.0 = 128) gets white. remember has no key
        // here, so the color is worked out once for this call site.
        bitmap.asAndroidBitmap().run {
            val width = width
            val height = height
            val pixels = IntArray(width * height)
            getPixels(pixels, 0, width, 0, 0, width, height)
            val luminance = pixels.map { pixel ->
                val r = (pixel shr 16 and 0xFF) * 0.299
                val g = (pixel shr 8 and 0xFF) * 0.587
                val b = (pixel and 0xFF) * 0.114
                (r + g + b).toFloat()
            }.average().toFloat()
            if (luminance < 128) Color.Black else Color.White
        }
    }
    val captureController = rememberCaptureController()
    val coroutineScope = rememberCoroutineScope()
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
    ) {
        // The capture covers only this Box: its background, the transformed image and the frame
        // Canvas over it, all clipped to cropSize.
        Box(
            modifier = Modifier
                .size(cropSize)
                .background(dominantColor)
                .clipToBounds()
                .capturable(controller = captureController),
        ) {
            Image(
                bitmap = bitmap
                , contentDescription = null
                , modifier = Modifier
                    .size(cropSize)
                    .graphicsLayer {
                        // Scale applies around the layer's center and translation is in pixels;
                        // whatever moves past the square is hidden by the Box's clipToBounds.
                        scaleX = scale.floatValue
                        scaleY = scale.floatValue
                        translationX = offset.value.x
                        translationY = offset.value.y
                    }
                    .transformable(state = rememberTransformableState { zoom, pan, _ ->
                        scale.floatValue *= zoom
                        // Each gesture step multiplies the scale by its zoom factor and adds its
                        // pan; neither value is clamped.
                        offset.value += pan
                    })
                , contentScale = ContentScale.Fit
            )
            Canvas(
                modifier = Modifier.fillMaxSize()
            ) {
                // Converts cropSize to pixels for the frame, so 300 dp at density 2 gives 600 px,
                // matching the Box. The 4 px stroke is centered on the edge, so its outer half is
                // clipped.
                val canvasSize = dpToPx(cropSize.value, context)
                // The frame uses the opposite of the background color at 80% alpha so it stays
                // visible against it.
                drawRect(
                    color = (if (dominantColor == Color.Black) Color.White else Color.Black).copy(alpha = 0.8f),
                    topLeft = Offset(0f, 0f),
                    size = Size(canvasSize, canvasSize),
                    style = Stroke(
                        width = 4f,
                    )
                )
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        PrimaryFilledButton(
            onClick = {
                coroutineScope.launch {
                    try {
                        // Awaiting the deferred capture inside the launched coroutine keeps the
                        // click handler from blocking.
                        val bitmapAsync = captureController.captureAsync()
                        val capturedBitmap = bitmapAsync.await()
                        val outputStream = ByteArrayOutputStream()

                        capturedBitmap.asAndroidBitmap().compress(
                            Bitmap.CompressFormat.PNG,
                            100,
                            outputStream
                        )
                        val byteArray = outputStream.toByteArray()
                        onCrop(byteArray)
                    } catch (e: Exception) {
                        // Any exception from capture or encoding ends here as a long toast, and
                        // onCrop is not called.
                        Toast.makeText(context, "Error: ${e.message}", Toast.LENGTH_LONG).show()
                    }

                }
            }
            , label = "Apply"
            , contentDescription = ""
            , isLoading = false
            , enabled = true
        )
    }
}
/**
 * Uses the screen's display metrics, so 2.5 dp at density 3 gives 7.5 px.
 */
fun dpToPx(dp: Float, context: Context): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp,
        context.resources.displayMetrics
    )
}
