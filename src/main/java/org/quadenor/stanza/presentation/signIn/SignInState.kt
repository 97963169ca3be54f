package org.quadenor.stanza.presentation.signIn

import org.quadenor.stanza.domain.models.UserNoTokensModel

/**
 * Immutable snapshot of the sign-in screen, including the password reset and verification flows.
 * Every field starts empty, and updates go through copy(). Data-class equality compares every field.
 */
data class SignInState(
    val email: String = "",
    val emailError: String = "",
    val password: String = "",
    val passwordError: String = "",
    val generalError: String = "",
    val snackbarMessage: String = "",
    val isButtonActive: Boolean = false,
    val isLoading: Boolean = false,
    val isForgotPasswordSheetOpen: Boolean = false,
    val forgotPasswordEmail: String = "",
    val forgotPasswordEmailError: String = "",
    val isRequestingCode: Boolean = false,
    val finishPasswordResetError: String = "",
    val isCodeSent: Boolean = false,
    val finishPasswordResetCode: String = "",
    val finishPasswordResetNewPassword: String = "",
    val finishPasswordResetCodeError: String = "",
    val finishPasswordResetPasswordError: String = "",
    val isSavingNewPassword: Boolean = false,
    val isUserNotVerifiedDialogOpen: Boolean = false,
    val verificationCode: String = "",
    val verificationCodeError: String = "",
    val userNoTokensDto: UserNoTokensModel? = null,
    val googleLoading: Boolean = false,
    val showPassword: Boolean = false,
    val showPasswordReset: Boolean = false,
    val restoreMessage: String = "",
    val restoreSuccessful: Boolean = false,
    val isRestoringPurchases: Boolean = false,
    val showNoEntitlementDialog: Boolean = false
)
