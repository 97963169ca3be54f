/*
 * Hides the status and navigation bars while the song image state is full screen, and shows both
 * again otherwise, through the given insets controller.
 */
package org.quadenor.stanza.presentation.songImage

import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

fun handleSystemBars(state: SongImageState, systemController: WindowInsetsControllerCompat) {
    if (state.isFullScreen) {
        systemController.hide(WindowInsetsCompat.Type.statusBars())
        systemController.hide(WindowInsetsCompat.Type.navigationBars())
    } else {
        systemController.show(WindowInsetsCompat.Type.statusBars())
        systemController.show(WindowInsetsCompat.Type.navigationBars())
    }
}
