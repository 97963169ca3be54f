/*
 * Waits 200 ms, then asks the given focus requester to take focus.
 */
package org.quadenor.stanza.presentation.songList

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

suspend fun requestFocusAfterDelay(
    focusRequester: FocusRequester
) {
    delay(200L)
    focusRequester.requestFocus()
}
