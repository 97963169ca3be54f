package org.quadenor.stanza.presentation.signUp

import org.quadenor.stanza.domain.models.UserNoTokensModel

/**
 * Immutable snapshot of the sign-up screen. No field has a default, so each construction must pass
 * every value, and updates go through copy(). Only user may be null.
 */
data class SignUpState(
    val isVerifySheetOpen: Boolean,
    val user: UserNoTokensModel?,
    val name: String,
    val nameError: String,
    val email: String,
    val emailError: String,
    val password: String,
    val buttonActive: Boolean,
    val passwordError: String,
    val generalError: String,
    val verificationCode: String,
    val verificationCodeError: String,
    val isCreateAccountLoading: Boolean,
    val isVerifyEmailLoading: Boolean,
    val verificationCodeSent: Boolean,
    val snackbarMessage: String,
    val loadingResendEmail: Boolean,
    val buttonClicked: Boolean,
    val signUpWithGoogleLoading: Boolean,
    val showPassword: Boolean,
    val useStagingServer: Boolean,
    val showChangeServers: Boolean,
    val showAlreadySubscribedDialog: Boolean,
    val loadingRestore: Boolean,
    val restoreDialogText: String,
    val showRestoreSuccessful: Boolean
)
