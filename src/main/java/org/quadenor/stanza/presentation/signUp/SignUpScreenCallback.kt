package org.quadenor.stanza.presentation.signUp

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

/**
 * Semantics block that gives the sign-in-instead button a label for accessibility services.
 */
val SignUpScreenCallback = { semanticsPropertyReceiver: SemanticsPropertyReceiver ->
    semanticsPropertyReceiver.contentDescription = "Sign In instead button"
}

// Accepts the value and does nothing with it.
val IgnoreBooleanCallback = { _: Boolean -> }
