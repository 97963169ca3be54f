/*
 * Captures the controller's composable as an image and passes it on as an Android Bitmap.
 */
package org.quadenor.stanza.presentation.createCollection.composable

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap

import dev.shreyaspatil.capturable.controller.CaptureController

suspend fun captureCover(
    captureController: CaptureController,
    onNextClicked: (Bitmap) -> Unit
) {
    val bitmapAsync = captureController.captureAsync()
    // If the capture fails, await throws here and the callback is never called.
    val bitmap = bitmapAsync.await()
    onNextClicked(bitmap.asAndroidBitmap())
}
