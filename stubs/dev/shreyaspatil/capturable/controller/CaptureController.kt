/*
 * Replacement for dev.shreyaspatil:capturable, which is not served here: the controller the cover
 * creator captures with. A capture asks the capturable composable to draw its content into an
 * ARGB_8888 bitmap, and runs a draw pass of the hosting view so that it does so at once.
 */
package dev.shreyaspatil.capturable.controller

import android.graphics.Picture
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalView
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

class CaptureController internal constructor(private val view: View) {
    /** The capture waiting for the capturable composable's next draw. */
    internal var pending: CompletableDeferred<ImageBitmap>? = null

    fun captureAsync(): Deferred<ImageBitmap> {
        val request = CompletableDeferred<ImageBitmap>()
        pending = request
        // The pass is recorded into a picture that is thrown away; only the capture's bitmap is kept.
        val picture = Picture()
        view.draw(picture.beginRecording(view.width, view.height))
        picture.endRecording()
        if (pending === request) {
            pending = null
            request.completeExceptionally(IllegalStateException("The capturable composable is not on screen"))
        }
        return request
    }
}

@Composable
fun rememberCaptureController(): CaptureController {
    val view = LocalView.current
    return remember(view) { CaptureController(view) }
}
