/*
 * Holds a fixed accessibility description, and because it is invokable on a
 * SemanticsPropertyReceiver, an instance can serve directly as a semantics block that sets
 * contentDescription; the companion shares preset error and loading instances.
 */
package org.quadenor.stanza.presentation.publicComposables

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

data class ErrorBoxSemantics(val description: String) {

    operator fun invoke(semantic: SemanticsPropertyReceiver) { semantic.contentDescription = description }

    companion object {
        val ERROR_MESSAGE = ErrorBoxSemantics(description = "error message")
        val LOADING = ErrorBoxSemantics(description = "loading")
        val LOADING_PDF = ErrorBoxSemantics(description = "loading pdf")
    }
}
