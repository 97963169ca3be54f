package org.quadenor.stanza.presentation.settings.changePassword

import androidx.compose.ui.focus.FocusRequester

class ChangePasswordSecondFocusRequester(
    private val focusRequester: FocusRequester
) {
    /**
     * The requester must be attached before this runs, or requestFocus throws.
     */
    suspend fun request() {
        focusRequester.requestFocus()
    }
}
