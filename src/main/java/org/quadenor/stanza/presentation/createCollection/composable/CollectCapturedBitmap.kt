package org.quadenor.stanza.presentation.createCollection.composable

import androidx.compose.ui.graphics.ImageBitmap
import dev.shreyaspatil.capturable.controller.CaptureController
import kotlinx.coroutines.flow.FlowCollector

/**
 * Captures content as a bitmap asynchronously and emits it to the provided [FlowCollector].
 *
 * @param captureController The [CaptureController] responsible for capturing content.
 */
internal suspend fun FlowCollector<ImageBitmap>.collectCapturedBitmap(captureController: CaptureController) {
    // Suspends until the capture completes; if it fails, await rethrows and no bitmap is emitted.
    val capturedBitmap = captureController.captureAsync().await()
    emit(capturedBitmap)
}
