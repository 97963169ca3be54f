/*
 * Lists every action the sign-up screen can send to its view model. Plain signals are data
 * objects, and events that carry field text, a Google token or an open flag are data classes.
 */
package org.quadenor.stanza.presentation.signUp

/**
 * What the sign-up screen tells SignUpViewModel. Sealed, so the view model's `when` covers every
 * event.
 */
sealed class SignUpEvents {
    data object OnCreateAccountClicked : SignUpEvents()
    data object OnEmailVerifyClicked : SignUpEvents()
    data object OnClearGeneralError : SignUpEvents()
    data class OnNameChanged(val name: String) : SignUpEvents()
    data class OnEmailChanged(val email: String) : SignUpEvents()
    data class OnPasswordChanged(val password: String) : SignUpEvents()
    data class OnVerificationCodeChanged(val verificationCode: String) : SignUpEvents()
    data class SignUpWithGoogle(val name: String, val email: String, val googleTokenId: String) : SignUpEvents()
    data class OnVerifyEmailSheetOpen(val isOpen: Boolean) : SignUpEvents()
    data object OnResendVerificationEmail : SignUpEvents()
    data object OnClearSnackbarMessage : SignUpEvents()
    data object OnToggleSignUpWithGoogleLoading : SignUpEvents()
    data object OnTogglePasswordVisibility : SignUpEvents()
    data object OnShowChangeServerDialog : SignUpEvents()
    data object OnChangeServer : SignUpEvents()
    data object OnFetchRCUser : SignUpEvents()
    data object OnToggleAlreadySubscribedDialog : SignUpEvents()
    data object OnRestorePurchases : SignUpEvents()
    /**
     * isOpen defaults to false, so OnSetRestoreSuccessfulDialog() with no argument is the closing
     * form, and the sign-up form sends it that way when the success dialog is dismissed.
     */
    data class OnSetRestoreSuccessfulDialog(val isOpen: Boolean = false) : SignUpEvents()
}
