/*
 * When the activity reports a screen capture, sets the shared Compose flag to true; this class
 * never resets it.
 */
package org.quadenor.stanza.presentation.songImage

import android.app.Activity
import androidx.compose.runtime.MutableState

class ScreenshotCaptureCallback(private val showScreenShotDialog: MutableState<Boolean>) : Activity.ScreenCaptureCallback {
    override fun onScreenCaptured() {
        showScreenShotDialog.value = true
    }
}
