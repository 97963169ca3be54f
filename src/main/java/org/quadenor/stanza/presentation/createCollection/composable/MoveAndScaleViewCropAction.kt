package org.quadenor.stanza.presentation.createCollection.composable

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import dev.shreyaspatil.capturable.controller.CaptureController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import org.quadenor.stanza.presentation.signUp.dpToPx

/**
 * Crop action of the move-and-scale view: captures the content and crops the hole area out of it.
 *
 * @param size The size of the square dimension used for calculations.
 * @param context The [Context] required for DP to PX conversion.
 * @param scope The [CoroutineScope] used for running the asynchronous crop operation.
 * @param captureController The [CaptureController] responsible for capturing the content.
 * @param onCrop Callback function that receives the cropped image.
 */
class MoveAndScaleViewCropAction(
    private val size: Float,
    private val context: Context,
    private val scope: CoroutineScope,
    private val captureController: CaptureController,
    private val onCrop: (resultCrop: ImageBitmap) -> Unit,
) : () -> Unit {

    override operator fun invoke() {
        val squareDP = size
        // size is taken as dp and converted, so it can be compared with the hole's pixel
        // constants.
        val squarePX = dpToPx(squareDP, context)
        val rectWidthPX = 600f
        val rectHeightPX = 780f
        // The hole is centered in the square and inset 5px on each side. For squarePX = 1000 the
        // top-left is (205, 115) and the size is 590 x 770.
        val topLeftOfHole =
            Offset((squarePX - rectWidthPX) / 2f + 5f, (squarePX - rectHeightPX) / 2f + 5f)
        val sizeOfHole = Size(
            rectWidthPX - 10f,
            rectHeightPX - 10f
        )
        // The captured bitmap must contain this rect. Bitmap.createBitmap throws when it does not,
        // e.g. when squarePX is below 780 and top goes negative.
        val rectHole = Rect(topLeftOfHole, sizeOfHole)
        // invoke returns at once, and onCrop runs later in scope. The work is dropped if scope is
        // cancelled first.
        scope.launch {
            flow {
                collectCapturedBitmap(captureController)
            }.collect { capturedBitmap ->
                // Cut the hole area out of the captured content
                val croppedBitmap = Bitmap.createBitmap(
                    capturedBitmap.asAndroidBitmap(),
                    rectHole.left.toInt(),
                    rectHole.top.toInt(),
                    rectHole.width.toInt(),
                    rectHole.height.toInt(),
                )
                // The rect edges are truncated by toInt, so fractional pixels are dropped.
                onCrop(croppedBitmap.asImageBitmap())
            }
        }
    }
}
