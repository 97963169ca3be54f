/*
 * Defines the closed set of inputs a sign-in screen can send. Text edits carry the new value,
 * clicks and toggles are data objects with no payload, and dialog or sheet events carry the
 * requested open state, so a when over SignInEvents can be checked as exhaustive.
 */
package org.quadenor.stanza.presentation.signIn

sealed class SignInEvents {
    data class OnEmailChanged(val email: String): SignInEvents()
    data class OnPasswordChanged(val password: String): SignInEvents()
    data class OnVerificationCodeChanged(val code: String): SignInEvents()
    data class OnForgotPasswordEmailChanged(val email: String): SignInEvents()
    data object OnSignInClicked: SignInEvents()
    data object OnRequestCodeClicked: SignInEvents()
    data object OnVerifyEmail: SignInEvents()
    /**
     * The flag defaults to false, so OnSetUserIsNotVerifiedDialogOpen() with no argument asks for
     * the dialog to be closed.
     */
    data class OnSetUserIsNotVerifiedDialogOpen(val dialogOpen: Boolean = false): SignInEvents()
    data class OnSetForgotPasswordSheet(val isOpen: Boolean): SignInEvents()
    data object OnFetchRCUser: SignInEvents()

    data object OnToggleGoogleLoading: SignInEvents()
    /**
     * serverAuthCode and userId have defaults, so a caller must supply only name, email and
     * googleTokenId.
     */
    data class OnLogInWithGoogle(
        val name: String,
        val email: String,
        val serverAuthCode: String = "",
        val googleTokenId: String,
        val userId: String = "",
    ): SignInEvents()

    data object OnSaveNewPasswordClicked: SignInEvents()
    /**
     * Like the dialog events below, omitting isOpen means closing the sheet.
     */
    data class OnFinishPasswordResetSheet(val isOpen: Boolean = false): SignInEvents()
    data object OnTogglePasswordVisibility: SignInEvents()
    data object OnTogglePasswordVisibilityReset: SignInEvents()
    data class OnFinishPasswordResetPasswordChanged(val password: String): SignInEvents()
    data class OnFinishPasswordResetCodeChanged(val code: String): SignInEvents()
    data object OnRestorePurchase: SignInEvents()
    data class OnSetRestorePurchaseDialog(val dialogOpen: Boolean = false): SignInEvents()
    data class OnSetRestoreSuccessfulDialog(val dialogOpen: Boolean = false): SignInEvents()

    data object OnClearSnackbarMessage: SignInEvents()
    data object OnClearGeneralError: SignInEvents()
}
