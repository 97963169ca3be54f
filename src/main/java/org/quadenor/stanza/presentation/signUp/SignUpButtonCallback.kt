/*
 * Each class turns a no-argument UI callback into one or two SignUpEvents sent to the supplied
 * onEvent handler, so composables can take plain () -> Unit values without knowing the event
 * types. None of them keeps any state besides that handler.
 */
package org.quadenor.stanza.presentation.signUp

/**
 * Dispatches the password-visibility toggle event on each call.
 */
class SignUpButtonCallback(private val onEvent: (SignUpEvents) -> Unit) : () -> Unit {
    override fun invoke() {
        onEvent(SignUpEvents.OnTogglePasswordVisibility)
    }
}

class ResendVerificationEmailCallback(private val onEvent: (SignUpEvents) -> Unit) : () -> Unit {
    override fun invoke() {
        onEvent(SignUpEvents.OnResendVerificationEmail)
    }
}

class OpenVerifyEmailSheetCallback(private val onEvent: (SignUpEvents) -> Unit) : () -> Unit {
    override fun invoke() {
        // The same event type closes the sheet when given false, as in
        // CloseVerifyEmailSheetCallback.
        onEvent(SignUpEvents.OnVerifyEmailSheetOpen(true))
    }
}

class CreateAccountCallback(private val onEvent: (SignUpEvents) -> Unit) : () -> Unit {
    override fun invoke() {
        onEvent(SignUpEvents.OnCreateAccountClicked)
    }
}

class CloseVerifyEmailSheetCallback(private val onEvent: (SignUpEvents) -> Unit) : () -> Unit {
    override fun invoke() {
        onEvent(SignUpEvents.OnVerifyEmailSheetOpen(false))
    }
}

class VerifyEmailCallback(private val onEvent: (SignUpEvents) -> Unit) : () -> Unit {
    override fun invoke() {
        onEvent(SignUpEvents.OnEmailVerifyClicked)
    }
}

class RestoreSuccessfulDialogCallback(private val onEvent: (SignUpEvents) -> Unit) : () -> Unit {
    override fun invoke() {
        // Relies on the event's default constructor arguments, since none are passed.
        onEvent(SignUpEvents.OnSetRestoreSuccessfulDialog())
    }
}

class ToggleAlreadySubscribedDialogCallback(private val onEvent: (SignUpEvents) -> Unit) : () -> Unit {
    override fun invoke() {
        onEvent(SignUpEvents.OnToggleAlreadySubscribedDialog)
    }
}

class RestorePurchasesCallback(private val onEvent: (SignUpEvents) -> Unit) : () -> Unit {
    override fun invoke() {
        onEvent(SignUpEvents.OnRestorePurchases)
    }
}

class ShowChangeServerDialogCallback(private val onEvent: (SignUpEvents) -> Unit) : () -> Unit {
    override fun invoke() {
        onEvent(SignUpEvents.OnShowChangeServerDialog)
    }
}

// Closes the change-server dialog, then switches the server.
class ChangeServerCallback(private val onEvent: (SignUpEvents) -> Unit) : () -> Unit {
    override fun invoke() {
        // The dialog event is sent first, so the handler always receives the two events in this
        // order.
        onEvent(SignUpEvents.OnShowChangeServerDialog)
        onEvent(SignUpEvents.OnChangeServer)
    }
}
