/*
 * Turns a click into one or more SignInEvents sent to onEvent, with classId choosing which events
 * are sent. The instance is itself a no-argument function, so it can be passed wherever a click
 * callback is expected.
 */
package org.quadenor.stanza.presentation.signIn

// classId selects which sign-in event(s) this click action sends
class SignInEventAction(
    private val classId: Int,
    private val onEvent: (SignInEvents) -> Unit
): () -> Unit {

    override fun invoke() {
        // Any id outside 0 to 13, for example -1 or 14, falls to the else branch and opens the
        // forgot password sheet with isOpen = true.
        when (classId) {
            0 -> onEvent(SignInEvents.OnTogglePasswordVisibility)
            // Two events are sent in order, so the general error is cleared before the sign-in
            // request is handled.
            1 -> {
                onEvent(SignInEvents.OnClearGeneralError)
                onEvent(SignInEvents.OnSignInClicked)
            }
            2 -> onEvent(SignInEvents.OnSetForgotPasswordSheet(isOpen = false))
            3 -> onEvent(SignInEvents.OnRequestCodeClicked)
            4 -> onEvent(SignInEvents.OnSetForgotPasswordSheet(isOpen = false))
            5 -> onEvent(SignInEvents.OnFinishPasswordResetSheet())
            6 -> onEvent(SignInEvents.OnTogglePasswordVisibilityReset)
            7 -> onEvent(SignInEvents.OnSaveNewPasswordClicked)
            8 -> onEvent(SignInEvents.OnSetUserIsNotVerifiedDialogOpen())
            9 -> onEvent(SignInEvents.OnSetUserIsNotVerifiedDialogOpen())
            10 -> onEvent(SignInEvents.OnVerifyEmail)
            11 -> onEvent(SignInEvents.OnSetRestoreSuccessfulDialog())
            12 -> onEvent(SignInEvents.OnSetRestorePurchaseDialog())
            13 -> onEvent(SignInEvents.OnRestorePurchase)
            else -> onEvent(SignInEvents.OnSetForgotPasswordSheet(isOpen = true))
        }
    }

}
