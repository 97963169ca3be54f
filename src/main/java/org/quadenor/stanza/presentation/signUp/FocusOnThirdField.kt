/*
 * Requests focus for the field attached to the given requester.
 */
package org.quadenor.stanza.presentation.signUp

import androidx.compose.ui.focus.FocusRequester

suspend fun focusOnThirdField(focusRequester: FocusRequester) {
    focusRequester.requestFocus()
}
