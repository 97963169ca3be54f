package org.quadenor.stanza.presentation.signIn

import org.quadenor.stanza.domain.models.UserNoTokensModel

/**
 * Immutable snapshot of the sign-in screen, including the password reset and verification flows.
 * With no defaults, every construction must supply all fields, so updates usually go through
 * copy(). Data-class equality compares every field.
 */
data class SignInState(
    val email: String,
    val emailError: String,
    val password: String,
    val passwordError: String,
    val generalError: String,
    val snackbarMessage: String,
    val buttonActive: Boolean,
    val signInLoading: Boolean,
    val forgotPasswordSheetOpen: Boolean,
    val forgotPasswordEmail: String,
    val forgotPasswordEmailError: String,
    val beginPasswordResetLoading: Boolean,
    val finishPasswordResetGeneralError: String,
    val finishPasswordResetSheetOpen: Boolean,
    val finishPasswordResetCode: String,
    val finishPasswordResetNewPassword: String,
    val finishPasswordResetCodeError: String,
    val finishPasswordResetNewPasswordError: String,
    val finishPasswordResetLoading: Boolean,
    val userIsNotVerifiedDialogOpen: Boolean,
    val verificationCode: String,
    val verificationCodeError: String,
    val userNoTokensDto: UserNoTokensModel?,
    val googleLoading: Boolean,
    val showPassword: Boolean,
    val showPasswordReset: Boolean,
    val restoreDialogText: String,
    val showRestoreSuccessful: Boolean,
    val loadingRestore: Boolean,
    val showAlreadySubscribedDialog: Boolean
)
