/*
 * Adapts text-field and keyboard-action callbacks into SignUpEvents for the handler. Each text
 * change is wrapped in the event for its own field, and the email keyboard action triggers
 * verification.
 */
package org.quadenor.stanza.presentation.signUp

import androidx.compose.foundation.text.KeyboardActionScope
import java.util.Locale

class SignUpFieldCallback(private val onEvent: (SignUpEvents) -> Unit) : (String) -> Unit {
    override fun invoke(text: String) {
        onEvent(SignUpEvents.OnNameChanged(text))
    }
}

class VerificationCodeFieldCallback(private val onEvent: (SignUpEvents) -> Unit) : (String) -> Unit {
    override fun invoke(text: String) {
        onEvent(SignUpEvents.OnVerificationCodeChanged(text))
    }
}

/**
 * The keyboard scope is ignored, and this raises the same event as VerifyEmailCallback.
 */
class EmailKeyboardActionCallback(private val onEvent: (SignUpEvents) -> Unit) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        onEvent(SignUpEvents.OnEmailVerifyClicked)
    }
}

// Emails are stored in lower case.
class EmailFieldCallback(private val onEvent: (SignUpEvents) -> Unit) : (String) -> Unit {
    override fun invoke(text: String) {
        // Locale.ROOT keeps lowercasing independent of the device language, so "I" still becomes
        // "i" under a Turkish locale.
        onEvent(SignUpEvents.OnEmailChanged(text.lowercase(Locale.ROOT)))
    }
}

class PasswordFieldCallback(private val onEvent: (SignUpEvents) -> Unit) : (String) -> Unit {
    override fun invoke(text: String) {
        onEvent(SignUpEvents.OnPasswordChanged(text))
    }
}
