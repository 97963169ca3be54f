/*
 * Supplies the expanded flag for an FAQ entry, and each invoke returns a new MutableState that
 * starts collapsed.
 */
package org.quadenor.stanza.presentation.settings.faq

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class FaqExpandedState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        // Nothing is remembered here, so a caller that needs the flag to survive recomposition
        // must wrap the call in remember.
        return mutableStateOf(
            false
        )
    }
}
