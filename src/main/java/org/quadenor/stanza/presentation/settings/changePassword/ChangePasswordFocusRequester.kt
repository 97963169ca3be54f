/*
 * Wraps a Compose FocusRequester so a coroutine can move focus to its attached component.
 */
package org.quadenor.stanza.presentation.settings.changePassword

import androidx.compose.ui.focus.FocusRequester

class ChangePasswordFocusRequester(
    private val focusRequester: FocusRequester
) {
    suspend fun request() {
        focusRequester.requestFocus()
    }
}
